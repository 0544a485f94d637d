/*
 * Starts MainActivity from onCreate and then finishes, so it never shows a layout of its own and
 * is not kept on the back stack.
 */
package com.seltelin.gamebooster.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens MainActivity and finishes.
 */
public class SplashPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
