/*
 * Receiver for the weekly alarm: it posts a reminder notification that, when tapped, opens
 * FullActivity on top of a back stack built from FullActivity's declared parent. The notification
 * id is a string resource id, so each new reminder replaces the previous one rather than adding
 * another. The manager is fetched in onReceive before showNotification uses it.
 */
package com.talritia.tj.google;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

public class NotifyBroadCast extends BroadcastReceiver {
    private NotificationManager mNM;
    /**
     * A resource id reused as the notification id, so every post replaces the same notification.
     */
    private int NOTIFICATION = R.string.local_service_started;

    @Override
    public void onReceive(Context context, Intent intent) {
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(context);
    }

    private void showNotification(Context context) {
        CharSequence text = context.getResources().getString(R.string.JerryHungry);
        Intent notificationIntent = new Intent(context, FullActivity.class);

        // Cancels and recreates any matching pending intent, though setContentIntent below
        // replaces it on the builder.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(text);
        Intent resultIntent = new Intent(context, FullActivity.class);
        // Builds a back stack from FullActivity's declared parent, so Back from the opened
        // activity goes through that parent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(FullActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        // Replaces the intent set in the builder chain, so a tap goes through the back-stack
        // intent.
        builder.setContentIntent(resultPendingIntent);
        mNM.notify(NOTIFICATION, builder.build());
    }
}
