/*
 * Settings screen for two overlays: a switch that starts and stops FpsService and records its
 * state under FPS_STATUS, and a switch plus text-size and colour controls for PingService. The
 * ping theme is stored only when the apply button is pressed. On API 23 and up, both switches
 * first check the draw-over-apps permission and send the user to the system settings page if it is
 * missing. onCreate prepares the preferences wrapper and the ads, onCreateView binds the views and
 * listeners, and onResume re-syncs the FPS switch from storage, which fires its listener. The
 * screen also fills in device details and shows a banner ad.
 */
package com.seltelin.gamebooster.fps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.ping.PingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class FpsFragment extends Fragment {

    AdView adView;
    SwitchCompat fpsSwitch, pingMonitorSwitch;
    TextView textSizeLabel;
    Button applyThemeButton;
    SeekBar textSizeSeekBar;
    ImageView currentColorView, popupDialogButton;
    LinearLayout colorOption1, colorOption2, colorOption3, colorOption4, colorOption5, colorOption6, colorOption7;
    LinearLayout colorOption8, colorOption9;
    RelativeLayout gfxMarketLayout;
    /**
     * Colour picked from the swatches but not yet saved; only the apply button writes it to
     * preferences.
     */
    String selectedColor;

    /**
     * Interstitial shown after the FPS overlay is switched on; a new one is requested each time
     * one is closed.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate, so it exists before onCreateView and onResume read or write through it.
     */
    DataManager dataManager;

    /**
     * Loads a banner into the layout's AdView with a default request; this runs each time the view
     * is created.
     */
    private void BannerAd(View root) {
        adView =root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    private void DeviceInfo(View root){
        System.getProperty("os.arch");
        // Each value is appended rather than set, so any text the layout gives these labels stays
        // in front as a prefix.
        TextView androidVersion = root.findViewById(R.id.android_surum);
        TextView androidProducer = root.findViewById(R.id.android_producer);
        TextView androidModel = root.findViewById(R.id.android_Model);
        TextView androidProduct = root.findViewById(R.id.android_deneme);
        TextView phoneCPU = root.findViewById(R.id.phone_cpu);
        androidModel.append(Build.MODEL);
        androidProducer.append(Build.MANUFACTURER);
        androidVersion.append(getAndroidName(Build.VERSION.SDK_INT));
        androidProduct.append(Build.PRODUCT);
        phoneCPU.append(getCPUCores());
    }

    /**
     * Returns the processor count the runtime reports as available, as text; for example, 8
     * becomes "8".
     */
    private String getCPUCores() {

        return Runtime.getRuntime().availableProcessors() + "";
    }

    public FpsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new DataManager(getContext());

        // Initialises the ads SDK with the app id from resources before any ad is requested below.
        MobileAds.initialize(getActivity(), getString(R.string.ad_app_id));

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The first interstitial is requested here, so it may already be loaded by the time the
        // FPS switch is turned on.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each one is closed, so a later switch-on can show one;
                // isLoaded() stays false until it arrives.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_fps, container, false);

        fpsSwitch = root.findViewById(R.id.fps_switch);
        pingMonitorSwitch = root.findViewById(R.id.swtch_png_montor);
        applyThemeButton = root.findViewById(R.id.apply_theme_ping);
        textSizeSeekBar = root.findViewById(R.id.textsize_current_seekbar_ping);
        currentColorView = root.findViewById(R.id.currnet_color_ping);
        textSizeLabel = root.findViewById(R.id.textsize_current_text_ping);

        colorOption1 = root.findViewById(R.id.p1);
        colorOption2 = root.findViewById(R.id.p2);
        colorOption3 = root.findViewById(R.id.p3);
        colorOption4 = root.findViewById(R.id.p4);
        colorOption5 = root.findViewById(R.id.p5);
        colorOption6 = root.findViewById(R.id.p6);
        colorOption7 = root.findViewById(R.id.p7);
        colorOption8 = root.findViewById(R.id.p8);
        colorOption9 = root.findViewById(R.id.p9);

        popupDialogButton = root.findViewById(R.id.popup_dialog);
        popupDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on every tap, and its cancel button closes only that
                // instance.
                final Dialog myDialog = new Dialog(getContext());
                myDialog.setContentView(R.layout.dialog_fps);
                Button btnCancel = myDialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                    }
                });
                myDialog.show();
            }
        });

        gfxMarketLayout = root.findViewById(R.id.gfx_market);
        gfxMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the listing URL with ACTION_VIEW, so whichever installed app handles that
                // link opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.gfxtool")));
            }
        });

        // Runs on user taps and also on any programmatic setChecked that changes the state,
        // including the one in onResume.
        fpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


                // Below API 23 the overlay permission is granted at install time, so the else
                // branch skips the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        // Opens the system overlay-permission page for this package; the ping
                        // switch uses the same request code, 1234.
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(myIntent, 1234);

                        // Stores off and unchecks the switch, so the overlay is never started
                        // without permission; the user turns it on again after granting.
                        dataManager.setBoolean(DataVeriables.FPS_STATUS, false);
                        fpsSwitch.setChecked(false);

                    } else {
                        // Both branches below start FpsService, check the switch and store true;
                        // they differ only in order. Calling setChecked(true) on a switch that is
                        // already checked does not fire this listener again.
                        if (isChecked) {
                            boolean storedFpsStatus = dataManager.getBoolean(DataVeriables.FPS_STATUS, false);
                            if (storedFpsStatus) {
                                fpsSwitch.setChecked(true);
                                dataManager.setBoolean(DataVeriables.FPS_STATUS, true);

                                // Calling startService on a service that is already running does
                                // not create a second instance; it only delivers another
                                // onStartCommand.
                                getActivity().startService(new Intent(getActivity(), FpsService.class));

                                // The ad is shown only if one has finished loading; otherwise the
                                // overlay starts with no ad.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            } else {
                                getActivity().startService(new Intent(getActivity(), FpsService.class));
                                fpsSwitch.setChecked(true);
                                dataManager.setBoolean(DataVeriables.FPS_STATUS, true);

                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                        } else {
                            // FpsService's onDestroy also stores false, so this write and that one
                            // agree.
                            getActivity().stopService(new Intent(getActivity(), FpsService.class));
                            dataManager.setBoolean(DataVeriables.FPS_STATUS, false);
                        }
                    }
                } else {
                    // Same handling as the permitted branch above, but with no permission check.
                    if (isChecked) {
                        boolean storedFpsStatus = dataManager.getBoolean(DataVeriables.FPS_STATUS, false);
                        if (storedFpsStatus) {
                            fpsSwitch.setChecked(true);
                            dataManager.setBoolean(DataVeriables.FPS_STATUS, true);

                            getActivity().startService(new Intent(getActivity(), FpsService.class));

                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        } else {
                            getActivity().startService(new Intent(getActivity(), FpsService.class));
                            fpsSwitch.setChecked(true);
                            dataManager.setBoolean(DataVeriables.FPS_STATUS, true);

                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    } else {
                        getActivity().stopService(new Intent(getActivity(), FpsService.class));
                        dataManager.setBoolean(DataVeriables.FPS_STATUS, false);
                    }
                }

            }
        });
        // Restored before its listener is set below, so loading the saved state does not start or
        // stop PingService.
        pingMonitorSwitch.setChecked(dataManager.getBoolean("PING_STATUS_MNTR", false));
        // Progress doubles as the text size in sp; 14 is used when nothing is saved, so a first
        // run shows "14 sp".
        textSizeSeekBar.setProgress(dataManager.getInteger("CURRENT_PING_THEME_TEXT_SIZE", 14));
        textSizeLabel.setText(dataManager.getInteger("CURRENT_PING_THEME_TEXT_SIZE", 14) + " sp");
        selectedColor = dataManager.getString("CURRENT_PING_THEME_COLOR", "#F73829");
        // parseColor throws IllegalArgumentException on a string it cannot read, so the stored
        // value must keep the #RRGGBB form that the swatches write.
        currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
        pingMonitorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the FPS switch, this one stores isChecked directly after starting or
                // stopping PingService, in both API branches.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (isChecked) {
                        getActivity().startService(new Intent(getActivity(), PingService.class));
                        dataManager.getBoolean("RATE_APP_KEY", true);
                    } else {
                        getActivity().stopService(new Intent(getActivity(), PingService.class));
                    }
                    dataManager.setBoolean("PING_STATUS_MNTR", isChecked);
                } else {
                    // If permission is missing, this does the same reset as the FPS switch: it
                    // opens the overlay settings, stores false and unchecks.
                    if (!Settings.canDrawOverlays(getActivity())) {
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(myIntent, 1234);

                        dataManager.setBoolean("PING_STATUS_MNTR", false);
                        pingMonitorSwitch.setChecked(false);
                    } else {
                        if (isChecked) {
                            getActivity().startService(new Intent(getActivity(), PingService.class));
                            dataManager.getBoolean("RATE_APP_KEY", true);
                        } else {
                            getActivity().stopService(new Intent(getActivity(), PingService.class));
                        }
                        dataManager.setBoolean("PING_STATUS_MNTR", isChecked);

                    }
                }
            }
        });
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the slider while it moves; the size is saved later, by
                // the apply button.
                textSizeLabel.setText(progress + " sp");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each of the nine swatches sets the pending colour and previews it in currentColorView;
        // nothing is saved until apply is pressed.
        colorOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#F73829";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#e91e63";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#9c27b0";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#673ab7";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#3f51b5";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#2196f3";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#009688";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#4caf50";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorOption9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = "#ff5722";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        applyThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current slider position as the ping text size in sp.
                dataManager.setInteger("CURRENT_PING_THEME_TEXT_SIZE", textSizeSeekBar.getProgress());
                // If no swatch was picked since the view was created, selectedColor still holds
                // the stored colour, so applying only a new size keeps it.
                dataManager.setString("CURRENT_PING_THEME_COLOR", selectedColor);
                Toast.makeText(getContext(), "Theme Applied", Toast.LENGTH_LONG).show();
            }
        });


        // The banner and the device labels are filled after the listeners are set, on every view
        // creation.
        BannerAd(root);
        DeviceInfo(root);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the switch from storage fires its listener when the state differs from the
        // switch's current one. A stored true starts FpsService and may show the interstitial; a
        // stored false stops it. If the service was destroyed, its onDestroy stored false, so the
        // switch comes back off.
        boolean statusFPS = dataManager.getBoolean(DataVeriables.FPS_STATUS, false);
        fpsSwitch.setChecked(statusFPS);
    }

    /**
     * Maps an API level to its release number; for example, 29 (Q) gives "10".
     */
    private String getAndroidName(int currentVersion){
        switch (currentVersion){
            case Build.VERSION_CODES.JELLY_BEAN:
                return "4.1";
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                return "4.2";
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                return "4.3";
            case Build.VERSION_CODES.KITKAT:
                return "4.4";
            case Build.VERSION_CODES.LOLLIPOP:
                return "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return "5.1";
            case Build.VERSION_CODES.M:
                return "6.0";
            case Build.VERSION_CODES.N:
                return "7.0";
            case Build.VERSION_CODES.N_MR1:
                return "7.1";
            case Build.VERSION_CODES.O:
                return "8.0.0";
            case Build.VERSION_CODES.O_MR1:
                return "8.1.0";
            case Build.VERSION_CODES.P:
                return  "9";
            case Build.VERSION_CODES.Q:
                return "10";
            case Build.VERSION_CODES.R:
                return "11";
            // Any level not listed above, whether older than JELLY_BEAN or newer than R, such as
            // 15 or 31, gives "-1".
            default:
                return "-1";
        }
    }
}
