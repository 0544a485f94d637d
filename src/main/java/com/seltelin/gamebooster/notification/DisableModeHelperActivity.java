/*
 * Screenless helper opened by the mode notification's Stop action. onCreate resets the mode to 0
 * in the notification, BoosterModeManager and SpUtils, broadcasts CLEAR_ACTION, and finishes
 * without setting a layout.
 */
package com.seltelin.gamebooster.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltelin.gamebooster.utils.BoosterModeManager;
import com.seltelin.gamebooster.utils.SpUtils;

public class DisableModeHelperActivity extends Activity {

    /**
     * MainActivity registers for this same constant, so sender and receiver stay matched.
     */
    public static final String CLEAR_ACTION = "com.gameboost.cglrbkyrk.CLEAR_ACTION";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ModeNotification(getApplicationContext()).startNotification(0);
        new BoosterModeManager().setMode(0);
        new SpUtils(getApplicationContext()).setCurrentMode(0);
        sendBroadcast(new Intent(CLEAR_ACTION));
        finish();
    }
}
