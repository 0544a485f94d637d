/*
 * Hosts the main screen: a toolbar, a bottom navigation bar that swaps four fragments in the
 * R.id.fr_main container, and a button that opens MainBooster. onCreate builds the four fragments
 * once, binds the toolbar with ButterKnife, logs a Firebase Analytics LOGIN event, triggers the
 * in-app messaging event "login", and then selects the first tab. Each tab click goes through
 * onNavigationItemSelected, which puts the stored fragment instance into the container. A receiver
 * for DisableModeHelperActivity.CLEAR_ACTION is registered only between onStart and onStop.
 */
package com.seltelin.gamebooster.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltelin.gamebooster.FragmentAbout;
import com.seltelin.gamebooster.MainBooster;
import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.app.AppFragment;
import com.seltelin.gamebooster.fps.FpsFragment;
import com.seltelin.gamebooster.notification.DisableModeHelperActivity;
import com.seltelin.gamebooster.rootbooster.RootFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {




    /**
     * Filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding, and null before
     * that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    BottomNavigationView bottomNavigation;

    RelativeLayout boosterButton;

    AppFragment appFragment;
    RootFragment rootFragment;
    FpsFragment fpsFragment;
    FragmentAbout aboutFragment;



    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The four fragments are created once per activity instance and reused on every tab
        // switch, so each one keeps its fields across switches.
        appFragment = new AppFragment();
        rootFragment = new RootFragment();
        fpsFragment = new FpsFragment();
        aboutFragment = new FragmentAbout();


        setContentView(R.layout.app_bar_drawer);
        // Must run after setContentView, because binding searches the inflated layout. Must also
        // run before setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);

        // The content type and item id are fixed literals, so every launch logs the same
        // parameters.
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ct");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

        FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
        fiam.triggerEvent("login");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.app_name_2);


        // The bottom bar is looked up directly rather than through ButterKnife, so unbinding does
        // not clear it.
        bottomNavigation = findViewById(R.id.bt_bottom);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // Selecting the item fires onNavigationItemSelected, which shows appFragment as the
        // first tab. The listener must therefore be set before this call.
        bottomNavigation.setSelectedItemId(R.id.menu_videos);

        boosterButton = findViewById(R.id.btn_booster);
        boosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,MainBooster.class ));

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {

            // Each case replaces whatever fragment is in fr_main with its stored instance.
            // Returning true lets the bar show the item as selected. An id not listed here returns
            // false and leaves the selection unchanged.
            case R.id.menu_edit:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, aboutFragment).commit();
                return true;
            case R.id.menu_images:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, rootFragment).commit();
                return true;
            case R.id.menu_videos:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, appFragment).commit();
                return true;
            case R.id.menu_setting:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, fpsFragment).commit();
                return true;
        }
        return false;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so registration matches the started lifetime.
        // Because the two calls always pair up, unregisterReceiver never meets a receiver that was
        // not registered, which would throw IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter(DisableModeHelperActivity.CLEAR_ACTION));

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);

    }
}
