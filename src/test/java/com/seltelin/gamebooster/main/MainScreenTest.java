/*
 * Follows the app's start path. SplashPage starts MainActivity and finishes. MainActivity, built
 * from that same intent, shows a toolbar titled app_name_2 and the app tab by default. Each
 * bottom-navigation item then swaps the fragment in fr_main, and the booster button opens
 * MainBooster.
 */
package com.seltelin.gamebooster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltelin.gamebooster.FragmentAbout;
import com.seltelin.gamebooster.MainBooster;
import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.app.AppFragment;
import com.seltelin.gamebooster.fps.FpsFragment;
import com.seltelin.gamebooster.rootbooster.RootFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher leads to MainActivity, its four tabs and the booster screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void splashOpensMainActivityWithToolbarTabsAndBoosterButton() {
        SplashPage splash = Robolectric.setupActivity(SplashPage.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from next runs MainActivity with exactly the intent the splash screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.toolbar);
        assertEquals(main.getString(R.string.app_name_2), main.toolbar.getTitle());
        assertTrue(shownTab(main) instanceof AppFragment);

        BottomNavigationView bottom = main.findViewById(R.id.bt_bottom);
        // These arrays run in parallel: item i must show tabs[i], whose root view is a TextView
        // reading titles[i]. The ids do not follow the tab names; for example, menu_images opens
        // RootFragment.
        int[] items = {R.id.menu_images, R.id.menu_edit, R.id.menu_videos};
        Class<?>[] tabs = {RootFragment.class, FragmentAbout.class, AppFragment.class};
        int[] titles = {R.string.menu_root_booster, R.string.menu_about, R.string.menu_apps};
        for (int i = 0; i < items.length; i++) {
            bottom.setSelectedItemId(items[i]);
            Fragment tab = shownTab(main);
            assertEquals(tabs[i], tab.getClass());
            assertEquals(main.getString(titles[i]), ((TextView) tab.getView()).getText().toString());
        }
        // The settings item is checked apart from the others because its view is not a single
        // TextView; it must hold fps_switch.
        bottom.setSelectedItemId(R.id.menu_setting);
        Fragment settings = shownTab(main);
        assertTrue(settings instanceof FpsFragment);
        assertNotNull(settings.getView().findViewById(R.id.fps_switch));

        main.findViewById(R.id.btn_booster).performClick();
        assertEquals(MainBooster.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Like FpsOverlayTest.showTab, but without selecting an item: it idles the looper so the
     * pending transaction has run, then reads fr_main.
     */
    private static Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fr_main);
    }
}
