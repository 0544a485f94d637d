/*
 * Checks both ends of a booster mode. Choosing a mode on MainBooster must set the static mode,
 * store it under SpUtils.CURRENT_MODE and leave exactly one notification, whose id equals the
 * mode. That notification's Stop action, run through DisableModeHelperActivity, must cancel every
 * notification, reset the mode to 0 in both places and broadcast CLEAR_ACTION. MainActivity's
 * receiver for that broadcast is registered after setup and gone after pause and stop.
 */
package com.seltelin.gamebooster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.seltelin.gamebooster.MainBooster;
import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;
import com.seltelin.gamebooster.main.SplashPage;
import com.seltelin.gamebooster.notification.DisableModeHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Choosing a booster mode and stopping it from its notification. */
@RunWith(RobolectricTestRunner.class)
public class BoosterModeTest {

    /**
     * Uses the application because MainBooster hands the application context to SpUtils and
     * ModeNotification, so preferences and notifications are read where they were written.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Clicks the booster button, then builds MainBooster from exactly the intent that MainActivity
     * started.
     */
    private static MainBooster openBooster(MainActivity main) {
        main.findViewById(R.id.btn_booster).performClick();
        return Robolectric.buildActivity(MainBooster.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * A default of -1 tells "never written" apart from 0, the reset value.
     */
    private int storedMode() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt(SpUtils.CURRENT_MODE, -1);
    }

    @Test
    public void choosingAModePostsItsNotificationAndStoresIt() {
        MainBooster booster = openBooster(Robolectric.buildActivity(MainActivity.class).setup().get());

        booster.findViewById(R.id.btn_high_mode).performClick();
        assertEquals(1, notifications.size());
        // The notification id equals the mode, so high mode is looked up as id 1.
        Notification high = notifications.getNotification(1);
        assertEquals(app.getString(R.string.notification_title), high.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.high_mode), high.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.stop), high.actions[0].title.toString());
        assertEquals(DisableModeHelperActivity.class.getName(),
                shadowOf(high.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // Tapping the body of the notification opens SplashPage rather than MainActivity.
        assertEquals(SplashPage.class.getName(), shadowOf(high.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, BoosterModeManager.currentMode);
        assertEquals(1, storedMode());

        // Switching to ultra must replace, not add: id 1 is gone, id 2 holds ultra, and the count
        // stays 1.
        booster.findViewById(R.id.btn_ultra_mode).performClick();
        assertEquals(1, notifications.size());
        assertNull(notifications.getNotification(1));
        assertEquals(app.getString(R.string.ultra_mode), notifications.getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, BoosterModeManager.currentMode);
        assertEquals(2, storedMode());
    }

    @Test
    public void stopClearsNotificationsResetsTheModeAndBroadcastsClear() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent clear = new Intent(DisableModeHelperActivity.CLEAR_ACTION);
        // Setting up MainActivity must leave exactly one receiver registered for CLEAR_ACTION.
        assertEquals(1, shadowOf(app).getReceiversForIntent(clear).size());
        openBooster(main.get()).findViewById(R.id.btn_ultra_mode).performClick();

        // The saved intent of the Stop action is launched directly, as a tap would launch it.
        Intent stop = shadowOf(notifications.getNotification(2).actions[0].actionIntent).getSavedIntent();
        // Only create is run. The helper must do all its work in onCreate and finish there.
        DisableModeHelperActivity helper = Robolectric.buildActivity(DisableModeHelperActivity.class, stop).create().get();
        assertTrue(helper.isFinishing());
        assertEquals(0, notifications.size());
        assertEquals(0, BoosterModeManager.currentMode);
        assertEquals(0, storedMode());
        // Index 0 works because CLEAR_ACTION is the first broadcast sent in this test.
        assertEquals(DisableModeHelperActivity.CLEAR_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());

        main.pause().stop();
        assertEquals(0, shadowOf(app).getReceiversForIntent(clear).size());
    }
}
