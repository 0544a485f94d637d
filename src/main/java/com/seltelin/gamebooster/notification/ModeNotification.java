/*
 * Shows or clears the app's status notification for a numeric mode. Modes 1 and 2 first cancel
 * every notification the app has posted. They then post one notification whose id equals the mode
 * and whose text is the high or ultra mode string. Mode 0 only cancels. Tapping the notification
 * opens SplashPage. Its Stop action opens DisableModeHelperActivity, which calls
 * startNotification(0) to remove it.
 */
package com.seltelin.gamebooster.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.SplashPage;

public class ModeNotification {


    private Context context;
    private NotificationManager notificationManager;

    public ModeNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }




    public void startNotification(int mode) {

        String contentTxt = "";

        String title = context.getString(R.string.notification_title);

        // Clean all notification before show a new one
        if (mode == 0) {
            notificationManager.cancelAll();
            contentTxt = "";
        }
        else if (mode == 1) {
            notificationManager.cancelAll();
            contentTxt = context.getString(R.string.high_mode);
        }
        else if (mode == 2) {
            notificationManager.cancelAll();
            contentTxt = context.getString(R.string.ultra_mode);
        }



        // Any other value, for example 3, skips the cancel branches and still posts a notification
        // with id 3 and empty text.
        if (mode != 0) {

            PendingIntent intent = PendingIntent.getActivity(context, 0,
                        new Intent(context, SplashPage.class), 0);


            // On Android 8.0 and later the channel must exist before notify is called. Creating it
            // again with the same id on each call is allowed.
            String CHANNEL_ID = "tag21";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "chgb", importance);
                mChannel.setDescription("Gb ch1");

                notificationManager.createNotificationChannel(mChannel);
            }


            // setAutoCancel removes the notification when its body is tapped. The Stop action uses
            // request code 1 and FLAG_UPDATE_CURRENT, apart from the content intent's request code
            // 0.
            Notification notification = new NotificationCompat.Builder(context,CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(contentTxt)
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ID)
                    .setSound(null)
                    .setContentIntent(intent)
                    .setSmallIcon(R.drawable.ic_stat_my_logo_1).setShowWhen(true)
                    .addAction(
                            R.drawable.ic_clear_black_24dp,
                            context.getString(R.string.stop),

                            PendingIntent.getActivity(context, 1,
                                    new Intent(context, DisableModeHelperActivity.class), PendingIntent.FLAG_UPDATE_CURRENT)).setColor(Color.parseColor("#D50000")).setLocalOnly(true).build();

            notificationManager.notify(mode, notification);
        }
    }
}
