/*
 * Builds the foreground media notification for RadioService and removes it again. The constructor
 * keeps the service's resources and a NotificationManagerCompat. startNotify reads the station
 * name and title saved in the "simpan_data" preferences and builds PendingIntents that send play,
 * pause or stop actions back to RadioService or open MainActivity. It then makes sure the
 * notification channel exists on Android 8 and later, and puts the service in the foreground with
 * the notification. Because every call uses the same id, calling startNotify again replaces the
 * shown notification, and cancelNotify takes the service out of the foreground.
 */
package dev.fenrovan.radioislamindonesia.radio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dev.fenrovan.radioislamindonesia.MainActivity;
import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.RadioService;
import dev.fenrovan.radioislamindonesia.radio.adater.RadioAdapter;

public class RadioNotifMan {
    /**
     * The same id is passed to cancel and to startForeground, so each startNotify replaces the one
     * before it.
     */
    public static final int NOTIFICATION_ID = 22222;
    private NotificationManagerCompat notificationManager;
    private RadioService service;
    private Resources resources;
    private RadioAdapter adapter;

    private final static String SIMPAN_DATA = "simpan_data";

    public RadioNotifMan(RadioService service){
        this.service = service;
        this.resources = service.getResources();
        this.notificationManager = NotificationManagerCompat.from(service);
    }

    /**
     * Method untuk menjadwalkan layanan latar belakang
     * @param status PLAYING //ketika memutar
     *               PAUSED //ketika jeda
     */
    public void startNotify(String status){
        //cek untuk notifikasi konten
        SharedPreferences prefs = service.getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
        // Missing keys give null, which goes unchanged into the notification's title and text.
        String nama = prefs.getString("nama", null);
        String judul = prefs.getString("judul", null);

        Log.d("notif :", nama +" - "+judul);

        Bitmap iconBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);

        // Any status other than PAUSED keeps the pause icon and the ACT_PAUSE action.
        int tombolAksi = R.drawable.ic_pause;

        //Button Play jika jeda
        Intent intentPlayPause = new Intent(service, RadioService.class);
        intentPlayPause.setAction(RadioService.ACT_PAUSE);
        PendingIntent pendPlayPause = null;

        // From Android 12, every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there; older versions pass no flags. The request codes 1, 2 and 3 keep the pause,
        // play and stop service intents apart.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) //SDK LEVEL Android 12
            pendPlayPause = PendingIntent.getService(service,1, intentPlayPause, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendPlayPause = PendingIntent.getService(service,1, intentPlayPause, 0);

        // For PAUSED, the same Intent is relabelled ACT_PLAY, and a new PendingIntent with request
        // code 2 replaces the one built above. For example, a PAUSED status shows a play icon
        // whose tap sends ACT_PLAY.
        if(status.equals(PBStatus.PAUSED)){
            tombolAksi = R.drawable.ic_play;
            intentPlayPause.setAction(RadioService.ACT_PLAY);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) //SDK LEVEL Android 12
                pendPlayPause = PendingIntent.getService(service,2, intentPlayPause, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendPlayPause = PendingIntent.getService(service,2, intentPlayPause, 0);
        }

        //add Play Button intent in notification
        NotificationCompat.Action playPause = new NotificationCompat.Action(
                tombolAksi, "pause", pendPlayPause);

        //Button stop
        Intent intentStop = new Intent(service, RadioService.class);
        // Stop gets its own request code 3. It also serves as the MediaStyle cancel intent below,
        // so the cancel button and the stop action do the same thing.
        intentStop.setAction(RadioService.ACT_STOP);
        PendingIntent pendStop;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) //SDK LEVEL Android 12
            pendStop = PendingIntent.getService(service,3, intentStop, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         else
            pendStop = PendingIntent.getService(service,3, intentStop, 0);


        //add stop button intent in notification
        NotificationCompat.Action stopAction = new NotificationCompat.Action(R.drawable.ic_stop,
                "stop", pendStop);

        //Membuka MainActivity saat di klik
        Intent intentMain = new Intent(service, MainActivity.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the intent the launcher uses to start
        // MainActivity.
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) //SDK LEVEL Android 12
            contentIntent = PendingIntent.getActivity(service,0, intentMain, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            contentIntent = PendingIntent.getActivity(service,0, intentMain, 0);

        //Tambahkan channel untuk android 8 (OREO)
        notificationManager.cancel(NOTIFICATION_ID); //clean up Notification

        // NotificationChannel exists only from API 26. Creating a channel with an existing id on
        // every call is allowed and does not reset an importance the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //pastikan ChannelID yang sama jika berbeda dengan Android 8 ke atas tidak akan muncul
            NotificationManager notifyMan = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            // This id must match the one given to the Builder below, because on Android 8 and
            // later a notification posted to a channel that does not exist is not shown.
            String channelID = "PRIMARY_CHANNEL_ID";
            String channelNama = "PRIMARY";

            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel notificationChannel = new NotificationChannel(channelID,channelNama, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notifyMan.createNotificationChannel(notificationChannel);
        }

        // setPriority only affects devices before Android 8, where channel importance does not
        // apply. setShowActionsInCompactView(0, 1) refers to the two actions in the order they are
        // added: play/pause first, then stop.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, "PRIMARY_CHANNEL_ID")
                .setAutoCancel(false)
                .setContentTitle(nama)
                .setContentText(judul)
                .setLargeIcon(iconBitmap)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_stat_name)
                .addAction(playPause)
                .addAction(stopAction)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.getMedses().getSessionToken())
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(pendStop));

        // startForeground both posts the notification and marks the service as foreground.
        service.startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void cancelNotify(){
        // Passing true also removes the notification posted by startForeground.
        service.stopForeground(true);
    }
}
