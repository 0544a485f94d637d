/*
 * Tests the ping monitor. The Settings switch starts PingService and stores PING_STATUS_MNTR. The
 * service posts notification 122 and adds a top-left TextView overlay. Each captured AsyncTask
 * round then shows a time in ms, or N/A when there is no active network. The second test covers
 * the theme controls: size and colour applied on the tab reach the overlay on its next round, and
 * a reopened tab shows the saved values. Capturing the rounds lets the test decide when each one
 * runs and check that none is queued after teardown.
 */
package com.seltelin.gamebooster.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.seltelin.gamebooster.fps.FpsOverlayTest.showTab;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The ping switch and theme on the Settings tab and the overlay PingService draws. */
@RunWith(RobolectricTestRunner.class)
public class PingOverlayTest {

    /** Ping rounds that the service queued; each is run by the test, on its own thread. */
    private final List<Runnable> rounds = new ArrayList<>();

    /**
     * Every AsyncTask that goes through the paused shadow lands in rounds instead of running.
     * Overlay permission is granted so that the switch starts the service rather than asking for
     * permission.
     */
    @Before
    public void queueRoundsAndGrantOverlay() {
        ShadowPausedAsyncTask.overrideExecutor(rounds::add);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Takes the oldest round, which runs its background part here, then idles the main looper so
     * its result reaches the overlay. It throws IndexOutOfBoundsException when no round is queued.
     */
    private String nextRound(TextView overlay) {
        rounds.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        return overlay.getText().toString();
    }

    /**
     * A new MainActivity is built on every call, so the values it shows can only come from
     * storage, not from an earlier fragment.
     */
    private static View openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return showTab(main, R.id.menu_setting).getView();
    }

    @Test
    public void switchOnShowsMeasuredPingOverlayOfflineNaAndOffRemovesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View settings = showTab(main, R.id.menu_setting).getView();
        DataManager data = new DataManager(main);

        settings.findViewById(R.id.swtch_png_montor).performClick();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(PingService.class.getName(), started.getComponent().getClassName());
        assertTrue(data.getBoolean(DataKEY.PING_STATUS_MNTR, false));
        // Leaving and returning rebuilds the tab's view, so settings is reassigned. The switch
        // must show as on from the stored status, and the later off click has to use this new
        // view.
        showTab(main, R.id.menu_videos);
        settings = showTab(main, R.id.menu_setting).getView();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.swtch_png_montor)).isChecked());

        ServiceController<PingService> service = Robolectric.buildService(PingService.class, started).create().startCommand(0, 1);
        assertEquals(122, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The test reads the service's textPing field directly, then checks that this same view
        // was added to the window manager.
        TextView overlay = service.get().textPing;
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().contains(overlay));
        assertEquals(Gravity.TOP | Gravity.LEFT, ((WindowManager.LayoutParams) overlay.getLayoutParams()).gravity);
        // Before any round has run, the overlay shows "N/A".
        assertEquals("N/A", overlay.getText().toString());

        // The first round must yield whole milliseconds, for example "35ms". Clearing the active
        // network must make the next round show "N/A". The second nextRound only works because the
        // first round queued another.
        String shown = nextRound(overlay);
        assertTrue(shown, shown.matches("\\d+ms"));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("N/A", nextRound(overlay));

        settings.findViewById(R.id.swtch_png_montor).performClick();
        assertEquals(PingService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(windowManager.getViews().contains(overlay));
        assertFalse(data.getBoolean(DataKEY.PING_STATUS_MNTR, true));
        // A round left in the queue may still run after destroy, but it must not queue another.
        nextRound(overlay);
        assertTrue(rounds.isEmpty());
    }

    /**
     * The default size label is 14 sp. Progress maps to sp with no offset, so progress 22 shows
     * "22 sp".
     */
    @Test
    public void appliedThemeDrawsTheNextRoundAndApplyWithNoSwatchKeepsTheColour() {
        View settings = openSettings();
        TextView label = settings.findViewById(R.id.textsize_current_text_ping);
        assertEquals("14 sp", label.getText().toString());
        ((SeekBar) settings.findViewById(R.id.textsize_current_seekbar_ping)).setProgress(22);
        assertEquals("22 sp", label.getText().toString());
        // Swatch p6 must set the preview to #2196f3.
        settings.findViewById(R.id.p6).performClick();
        View preview = settings.findViewById(R.id.currnet_color_ping);
        assertEquals(Color.parseColor("#2196f3"), ((ColorDrawable) preview.getBackground()).getColor());
        settings.findViewById(R.id.apply_theme_ping).performClick();
        assertEquals("Theme Applied", ShadowToast.getTextOfLatestToast());

        // This service is built with no intent. It must read the applied theme itself and use it
        // from its next round onward.
        ServiceController<PingService> service = Robolectric.buildService(PingService.class).create().startCommand(0, 1);
        TextView overlay = service.get().textPing;
        nextRound(overlay);
        assertEquals(Color.parseColor("#2196f3"), overlay.getCurrentTextColor());
        // Size is compared in pixels, 22 sp converted with the overlay's own display metrics,
        // within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, overlay.getResources().getDisplayMetrics()),
                overlay.getTextSize(), 0.01f);

        // The reopened tab must restore progress 22, its label and the blue preview from what
        // Apply saved.
        View reopened = openSettings();
        assertEquals(22, ((SeekBar) reopened.findViewById(R.id.textsize_current_seekbar_ping)).getProgress());
        assertEquals("22 sp", ((TextView) reopened.findViewById(R.id.textsize_current_text_ping)).getText().toString());
        assertEquals(Color.parseColor("#2196f3"),
                ((ColorDrawable) reopened.findViewById(R.id.currnet_color_ping).getBackground()).getColor());
        ((SeekBar) reopened.findViewById(R.id.textsize_current_seekbar_ping)).setProgress(18);
        // Apply after only moving the slider, with no swatch clicked on this tab, must keep the
        // saved blue rather than reset the colour. The running service must take size 18 on its
        // next round.
        reopened.findViewById(R.id.apply_theme_ping).performClick();
        nextRound(overlay);
        assertEquals(Color.parseColor("#2196f3"), overlay.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, overlay.getResources().getDisplayMetrics()),
                overlay.getTextSize(), 0.01f);
    }
}
