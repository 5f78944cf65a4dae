/*
 * Foreground service that keeps the motion-sickness feature running while it is started.
 * onStartCommand checks the user switch, registers a low-importance channel, builds an ongoing
 * notification that opens the settings activity, promotes itself to foreground and tells
 * AntiDizzyManager to create its state. onDestroy tells the manager to tear that state down.
 * AntiProvider starts this service on restart and screen-on events and stops it on stop,
 * screen-off and switch-off events.
 */
package com.hihonor.assistant.antidizzy.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.hihonor.android.app.NotificationManagerEx;
import com.hihonor.assistant.antidizzy.setting.AntiDizzyActivityForSettings;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 晕车模式前台服务
 */
public class AntiDizzyForegroundService extends Service {
    public static final String CHANNEL_ID = "AntiDizzyForegroundServiceChannel";
    public static final int NOTIFICATION_ID = 1;
    public static final String TAG = "AntiDizzyForegroundService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the user switch is off, the service stops at once and returns START_NOT_STICKY, so
        // the system does not recreate it. The manager is never told to create state in this case.
        if (!AntiDizzyUtils.isSwitchEnable(getApplicationContext())) {
            LogUtil.warn(TAG, "switch is disable, stop self.");
            stopSelf();
            return START_NOT_STICKY;
        }
        // 创建通知渠道
        createNotificationChannel();
        // The notification is built for CHANNEL_ID, which the previous call has just registered.
        // Creating a channel that already exists only updates it, so repeated start commands are
        // fine.
        Notification notification = createNotification();
        notification.flags |= 0x100;

        // The service must reach startForeground soon after being started with startService, or
        // the system may treat it as a misbehaving background service.
        startForeground(NOTIFICATION_ID, notification);
        // Runs on every start command, including repeated ones while the service is already
        // running.
        AntiDizzyManager.getInstance().createOrDestroy(true);
        // START_STICKY makes the system recreate the service after a kill. The recreated call may
        // have a null intent, which this method never reads, and it checks the switch again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the createOrDestroy(true) in onStartCommand. Also runs after a switch-off
        // stopSelf, when no create happened.
        AntiDizzyManager.getInstance().createOrDestroy(false);
    }

    public final Notification createNotification() {
        Intent notificationIntent = new Intent(this, AntiDizzyActivityForSettings.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder =
            new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(2131822057))
                .setSmallIcon(2131231129)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true);

        // FOREGROUND_SERVICE_IMMEDIATE exists from Android 12 (S). It shows the notification at
        // once instead of letting the system defer it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        NotificationManagerEx.setAppName(builder,
                getResources().getString(2131822041));

        return builder.build();
    }

    public final void createNotificationChannel() {
        NotificationChannel serviceChannel =
            new NotificationChannel(
                CHANNEL_ID,
                getResources().getString(2131822041),
                NotificationManager.IMPORTANCE_LOW);
        // getSystemService can return null, in which case the channel is not created.
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
