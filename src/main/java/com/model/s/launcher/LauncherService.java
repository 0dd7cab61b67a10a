/*
 * A started service that shows or removes an ongoing notification. It returns no binder and acts
 * only on intents with ACTION_NOTIFICATION_TOOLBAR. Operation 100 in the extra posts the
 * notification. Any other value, including a missing extra, cancels the notification and stops the
 * service.
 */
package com.model.s.launcher;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.model.s10.launcher.R;

/**
 * Shows (operation 100) or removes (101) the notification toolbar: an ongoing notification that
 * opens the launcher settings.
 */
public class LauncherService extends Service {
    public static final String ACTION_NOTIFICATION_TOOLBAR = "com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR";
    static final String CHANNEL_TOOLBAR = "notification_toolbar";
    static final int NOTIFICATION_TOOLBAR_ID = 100;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
            NotificationManagerCompat nm = NotificationManagerCompat.from(this);
            if (intent.getIntExtra("extra_tools_notify_operation", 0) == 100) {
                // Creating a channel whose ID already exists changes nothing, so this can run on
                // every show.
                nm.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_TOOLBAR, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(getString(R.string.pref_enable_notification_toolbar_title)).build());
                // Tapping the notification opens LauncherSetting; the PendingIntent is created
                // immutable.
                PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LauncherSetting.class),
                        PendingIntent.FLAG_IMMUTABLE);
                nm.notify(NOTIFICATION_TOOLBAR_ID, new NotificationCompat.Builder(this, CHANNEL_TOOLBAR)
                        .setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_toolbar_text)).setContentIntent(open)
                        .setOngoing(true).build());
            } else {
                nm.cancel(NOTIFICATION_TOOLBAR_ID);
                stopSelf();
            }
        }
        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }
}
