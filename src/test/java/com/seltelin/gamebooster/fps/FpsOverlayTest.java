/*
 * Robolectric test of the FPS overlay, end to end. The Settings switch starts FpsService and
 * records FPS_STATUS through DataManager. The service then posts a foreground notification and
 * adds a TextView to the window manager, and frames fed through a paused Choreographer update that
 * text. showTab is shared with other tests: it switches the bottom-navigation tab and returns the
 * fragment now in fr_main. The second test covers the path where overlay permission is missing.
 */
package com.seltelin.gamebooster.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The FPS switch on the Settings tab and the overlay FpsService draws. */
@RunWith(RobolectricTestRunner.class)
public class FpsOverlayTest {

    /**
     * Selecting an item only queues the fragment transaction. Idling the main looper runs it;
     * without that, findFragmentById would still return the previous tab.
     */
    public static Fragment showTab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bt_bottom)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fr_main);
    }

    @Test
    public void switchOnShowsMeasuredFpsOverlayAndOffRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FpsFragment settings = (FpsFragment) showTab(main, R.id.menu_setting);
        DataManager data = new DataManager(main);

        // With overlay permission granted, one click must check the switch, start FpsService and
        // store FPS_STATUS as true.
        settings.fpsSwitch.performClick();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(FpsService.class.getName(), started.getComponent().getClassName());
        assertTrue(settings.fpsSwitch.isChecked());
        assertTrue(data.getBoolean(DataVeriables.FPS_STATUS, false));
        // Leaving the tab and coming back creates a new FpsFragment. It must read the stored
        // status to show the switch as on, and it starts the service again, which the second
        // getNextStartedService check confirms.
        showTab(main, R.id.menu_videos);
        assertTrue(((FpsFragment) showTab(main, R.id.menu_setting)).fpsSwitch.isChecked());
        assertEquals(FpsService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // With the Choreographer paused, frame callbacks run only as the main looper clock is
        // advanced, so the test sets the frame timing.
        ShadowChoreographer.setPaused(true);
        // startCommand(0, 1) passes flags 0 and start id 1. The service must go foreground with id
        // 121, and its notification must open MainActivity.
        ServiceController<FpsService> service = Robolectric.buildService(FpsService.class, started).create().startCommand(0, 1);
        assertEquals(121, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(main.getString(R.string.fps_noti_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.fps_service_running), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = windowManager.getViews();
        // The overlay is taken to be the last view added to the window manager.
        TextView overlay = (TextView) overlays.get(overlays.size() - 1);
        // Until a measurement arrives, the overlay shows the placeholder "wait".
        assertEquals("wait", overlay.getText().toString());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((WindowManager.LayoutParams) overlay.getLayoutParams()).gravity);

        // 62 steps of 16 ms should deliver frames at about 1000 / 16 = 62.5 per second. The check
        // below allows 1.5 either side of that.
        for (int frame = 0; frame < 62; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        String shown = overlay.getText().toString();
        // The expected text is digits, one decimal, then "fps", for example "62.5fps".
        assertTrue(shown, shown.matches("\\d+\\.\\dfps"));
        assertEquals(62.5, Double.parseDouble(shown.replace("fps", "")), 1.5);

        // Turning the switch off only asks the activity to stop the service. Robolectric does not
        // destroy it by itself, so destroy is called here to run the teardown that removes the
        // overlay.
        settings.fpsSwitch.performClick();
        assertEquals(FpsService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(windowManager.getViews().contains(overlay));
        assertFalse(data.getBoolean(DataVeriables.FPS_STATUS, true));
        // After teardown, another 20 × 32 = 640 ms of frames must leave the text unchanged, which
        // shows the frame meter no longer reports.
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS);
        }
        assertEquals(shown, overlay.getText().toString());
    }

    /**
     * Without permission, the click must open the overlay-permission settings screen for this
     * package and must neither start the service nor store the status.
     */
    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndStaysOff() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FpsFragment settings = (FpsFragment) showTab(main, R.id.menu_setting);

        settings.fpsSwitch.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:com.seltelin.gamebooster", request.intent.getDataString());
        // Only the low 16 bits are compared, because a request started from a fragment passes
        // through the activity with the fragment's index packed into the upper bits.
        assertEquals(1234, request.requestCode & 0xffff);
        // The switch must end unchecked even though performClick toggled it.
        assertFalse(settings.fpsSwitch.isChecked());
        assertFalse(new DataManager(main).getBoolean(DataVeriables.FPS_STATUS, true));
        assertNull(shadowOf(main).getNextStartedService());
    }
}
