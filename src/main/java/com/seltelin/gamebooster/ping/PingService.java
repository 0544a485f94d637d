/*
 * Runs a foreground service that draws a small text over other apps near the top-left of the
 * screen and refreshes it with the ping time to google.com. onCreate adds the overlay and starts a
 * BackgroundTask. Each task pings once, publishes a label such as "24ms" or "N/A", and sleeps a
 * second. Its onPostExecute then starts the next task, so the tasks form a loop through the
 * backgroundTask field. onDestroy removes the overlay, cancels the current task and clears
 * PING_STATUS_MNTR.
 */
package com.seltelin.gamebooster.ping;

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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;
import com.stealthcopter.networktools.Ping;

import java.net.UnknownHostException;

public class PingService extends Service {

    public TextView textPing;
    private WindowManager windowManager;
    /**
     * Always holds the most recent task, because onPostExecute replaces it. onDestroy cancels the
     * one stored here.
     */
    private BackgroundTask backgroundTask;
    private static final String NOTIFICATION_Service_CHANNEL_ID = "serv_id_23";

    public PingService() {

    }



    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * network, or any exception (which is logged), gives false.
     */
    public boolean isInternetAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("isInternetAvailable:", e.toString());
        }
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        textPing = new TextView(this);
        textPing.setTextSize(14);
        textPing.setText("N/A");
        textPing.setTypeface(null, Typeface.BOLD);
        textPing.setTextColor(Color.parseColor("#F73829"));


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams windowManagerParams;



        // Android 8.0 and later allow only TYPE_APPLICATION_OVERLAY for windows over other apps.
        // On either branch, addView needs the permission to draw over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            windowManagerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
        else
            windowManagerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);


        // The plain assignment drops the FLAG_FULLSCREEN given to the constructor. NOT_TOUCHABLE
        // and NOT_FOCUSABLE let touches and key presses pass through to the app underneath.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        windowManagerParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.format = PixelFormat.TRANSLUCENT;
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, so the text
        // sits 40 px right and 60 px down.
        windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;

        //set location params to show the text at specific location in the screen
        windowManagerParams.x = 40;
        windowManagerParams.y = 60;



        windowManager.addView(textPing, windowManagerParams);

        backgroundTask = new BackgroundTask();
        backgroundTask.execute();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        windowManager.removeView(textPing);
        // A cancelled task skips onPostExecute, so the loop ends here.
        backgroundTask.cancel(true);
        // Stores false so that code reading PING_STATUS_MNTR sees the monitor as stopped.
        DataManager dataManager = new DataManager(this);
        dataManager.setBoolean(DataKEY.PING_STATUS_MNTR,false);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);



        // This builder has no channel. On Android 8.0 and later it is replaced below by one tied
        // to NOTIFICATION_Service_CHANNEL_ID.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_perm_scan_wifi)
                .setContentIntent(pendingIntent)
                .setColor(Color.parseColor("#F73829"))
                .setContentTitle("Ping Monitor")
                .setSound(null)
                .setContentText("Ping Monitor running. Tap to info").build();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_Service_CHANNEL_ID, "app_service_ping_bcd", importance);
            notificationChannel.setDescription("GameBooster - PING");

            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);


                       notification = new Notification.Builder(this,NOTIFICATION_Service_CHANNEL_ID)
                            .setContentTitle("Ping Monitor")   // setting title of notification
                            .setContentText("Ping Monitor running. Tap to info")
                            .setSmallIcon(R.drawable.ic_stat_perm_scan_wifi)// this is the icon to display
                            .setColor(Color.parseColor("#F73829"))
                            .setSound(null)
                            .setContentIntent(pendingIntent).build(); // setting pending intent
        }

        // startForeground needs a non-zero id such as 122. The notification stays while the
        // service runs in the foreground.
        startForeground(122, notification);

        // START_STICKY asks the system to recreate the service after killing it. onCreate then
        // runs again and adds a new overlay, and the redelivered intent may be null, which this
        // method never reads.
        return START_STICKY;
    }


    /**
     * An AsyncTask instance can run only once, so each ping round uses a new BackgroundTask with
     * its own DataManager.
     */
    public  class BackgroundTask extends AsyncTask <Void, String, Void> {

        DataManager dataManager;


        public BackgroundTask() {

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread before doInBackground runs, and used by onProgressUpdate
            // to read the overlay theme.
            dataManager = new DataManager(getApplicationContext());

        }

        @Override
        public Void doInBackground(Void... voids) {

            String pingHost = "google.com";
            try {

                    if(isInternetAvailable()){
                        // Waits up to 1000 ms. "%.0f" rounds the time in milliseconds, so 23.6
                        // becomes "24ms".
                        float pingTime = Ping.onAddress(pingHost).setTimeOutMillis(1000).doPing().getTimeTaken();
                        String pingTime_str = String.format("%.0f" , pingTime) + "ms";

                        publishProgress(pingTime_str);

                    } else {
                        publishProgress("N/A");
                    }


            } catch (UnknownHostException e) {
                e.printStackTrace();
                publishProgress("N/A");
            }

            // wait before the next ping round, also when offline
            try {
                // A round lasts the ping time, up to about the 1000 ms timeout, plus this second,
                // so the label changes every one to two seconds.
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after each round and starts the next round, keeping
            // backgroundTask current.
            backgroundTask = new BackgroundTask();
            backgroundTask.execute();

        }


        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);



                textPing.setText(values[0]);

                // The theme is reread on every update, so a change to the stored color or size
                // shows within one round. parseColor throws IllegalArgumentException for a stored
                // string it cannot parse, and setTextSize takes the integer as sp.
                textPing.setTextColor(Color.parseColor(dataManager.getString(DataKEY.CURRENT_PING_THEME_COLOR, "#F73829")));
                textPing.setTextSize(dataManager.getInteger(DataKEY.CURRENT_PING_THEME_TEXT_SIZE, 14));


        }
    }



}
