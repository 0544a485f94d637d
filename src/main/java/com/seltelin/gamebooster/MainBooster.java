/*
 * Wires the two mode buttons to one routine that records the chosen mode in two places and then
 * posts a notification for it. The mode number goes first to the static BoosterModeManager field,
 * then to SharedPreferences through SpUtils, then to ModeNotification. Each step uses a fresh
 * helper object, so the activity itself keeps no state.
 */
package com.seltelin.gamebooster;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.seltelin.gamebooster.notification.ModeNotification;
import com.seltelin.gamebooster.utils.BoosterModeManager;
import com.seltelin.gamebooster.utils.SpUtils;

/**
 * The booster screen: choosing High (mode 1) or Ultra (mode 2) stores the mode and posts its
 * notification, whose Stop action resets it through DisableModeHelperActivity.
 */
public class MainBooster extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_booster);

        // This is the only place where button ids are paired with mode numbers: high is 1 and
        // ultra is 2.
        findViewById(R.id.btn_high_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMode(1);
            }
        });
        findViewById(R.id.btn_ultra_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMode(2);
            }
        });
    }

    /**
     * The application context is passed on rather than the activity, so the stored preference and
     * the posted notification are not tied to this screen.
     */
    private void startMode(int mode) {
        new BoosterModeManager().setMode(mode);
        new SpUtils(getApplicationContext()).setCurrentMode(mode);
        new ModeNotification(getApplicationContext()).startNotification(mode);
    }
}
