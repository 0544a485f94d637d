/*
 * Runs a foreground service that draws a frame-rate readout over other apps. onCreate adds a
 * non-touchable TextView to the WindowManager and starts Takt, whose listener writes each reading
 * into that view. onStartCommand puts the service in the foreground with a notification. onDestroy
 * removes the view, stops Takt and stores FPS_STATUS as false, so FpsFragment shows its switch
 * off. The overlay permission must already be granted, as FpsFragment checks before starting the
 * service.
 */
package com.seltelin.gamebooster.fps;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;

import jp.wasabeef.takt.Audience;
import jp.wasabeef.takt.Seat;
import jp.wasabeef.takt.Takt;

public class FpsService extends Service {

    private WindowManager windowManager;
    private TextView textFps;
    /**
     * Channel id for the foreground notification on API 26 and up.
     */
    private static final String NOTIFICATION_Service_CHANNEL_ID = "serv_id_22";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();

        new DataManager(this);

        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));

        textFps = new TextView(this);
        textFps.setTextSize(18f);
        textFps.setText(getString(R.string.wait));
        textFps.setTypeface(null, Typeface.BOLD);
        textFps.setTextColor(Color.parseColor("#F73829"));

        final WindowManager.LayoutParams baseParams = new WindowManager.LayoutParams();
        baseParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        baseParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26; older releases use
        // TYPE_SYSTEM_ERROR instead.
        final WindowManager.LayoutParams fpsPrms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new WindowManager.LayoutParams(baseParams.width, baseParams.height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT) :
                new WindowManager.LayoutParams(baseParams.width, baseParams.height, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        // This plain assignment replaces the flags that were passed to the constructor.
        fpsPrms.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // These flags are added to the previous line's flag and the constructor's FLAG_FULLSCREEN.
        // NOT_FOCUSABLE and NOT_TOUCHABLE let input pass through to the app underneath.
        fpsPrms.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        fpsPrms.format = PixelFormat.TRANSLUCENT;
        // With top-right gravity, x is the offset in pixels from the right edge and y the offset
        // from the top: 40 and 60 here.
        fpsPrms.gravity = Gravity.TOP | Gravity.RIGHT;
        fpsPrms.x = 40;
        fpsPrms.y = 60;

        final WindowManager.LayoutParams baseParamsPing = new WindowManager.LayoutParams();
        baseParamsPing.width = WindowManager.LayoutParams.WRAP_CONTENT;
        baseParamsPing.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final WindowManager.LayoutParams pingPrms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new WindowManager.LayoutParams(baseParamsPing.width, baseParamsPing.height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT) :
                new WindowManager.LayoutParams(baseParamsPing.width, baseParamsPing.height, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        pingPrms.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        pingPrms.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        pingPrms.format = PixelFormat.TRANSLUCENT;
        pingPrms.gravity = Gravity.TOP | Gravity.LEFT;
        pingPrms.x = 20;
        pingPrms.y = 40;

        // addView throws if the overlay permission has not been granted; adding the view before
        // Takt starts means each heartbeat updates a view that is already on screen.
        windowManager.addView(textFps, fpsPrms);

        // Takt is attached through the Application. hide() keeps its own display hidden, so its
        // seat, colour, size and alpha settings never show, and readings reach the screen only
        // through the listener.
        Takt.stock(getApplication())
                .seat(Seat.BOTTOM_RIGHT) //choose  the text position on the screen
                .interval(250)
                .color(Color.WHITE)
                .size(14f)
                .alpha(0.5f)
                .hide()
                .listener(new Audience() {
                    @Override
                    public void heartbeat(final double fps) {
                        // %.1f uses the default locale; for example, 59.94 becomes "59.9fps", or
                        // "59,9fps" where the decimal separator is a comma.
                        textFps.setText(String.format("%.1f", fps) + "fps");
                    }
                }) //listen to heartbeat rate
                .play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The overlay is removed and Takt stopped before FPS_STATUS is set false, so the fragment
        // shows the switch off on its next resume.
        windowManager.removeView(textFps);
        Takt.finish();

        DataManager dataManager = new DataManager(this);
        dataManager.setBoolean(DataVeriables.FPS_STATUS, false);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);

        // Built without a channel, this notification is used as it is below API 26.
        Notification notificationPre = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_my_logo_1)
                .setContentIntent(pendingIntent)
                .setColor(Color.parseColor("#F73829"))
                .setContentTitle(getString(R.string.fps_noti_title))
                .setSound(null)
                .setContentText(getString(R.string.fps_service_running))
                .build();

        // Api 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating the channel again with the same
            // id on each start command does not create a duplicate.
            CharSequence name = "app_service_fps_gamezone";
            String description = "GameZONE - FPS";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_Service_CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_Service_CHANNEL_ID)
                    .setContentTitle(getString(R.string.fps_noti_title))
                    .setContentText(getString(R.string.fps_service_running))
                    .setSmallIcon(R.drawable.ic_stat_my_logo_1)
                    .setColor(Color.parseColor("#F73829"))
                    .setSound(null)
                    .setContentIntent(pendingIntent);

            // Replaces the pre-26 notification with one bound to the channel.
            notificationPre = builder.build();
        }
        // Shows the notification with id 121 and keeps the service at foreground priority; this
        // runs on every start command.
        startForeground(121, notificationPre);

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

}
