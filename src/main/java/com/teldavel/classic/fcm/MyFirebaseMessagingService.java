/*
 * Turns each incoming message into a system notification that opens LudoMainActivity when tapped.
 * onMessageReceived picks the url variant when the data payload has a url key, which also puts
 * that url on the launch intent; otherwise it uses the plain variant. Both variants use the app
 * name as title, the message body as text and the default notification sound, and both post under
 * ID 0, so each new notification replaces the one shown before.
 */
package com.teldavel.classic.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teldavel.classic.LudoMainActivity;
import com.teldavel.classic.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showUrlNotification(String url, String message) {
        Intent intent = new Intent(this, LudoMainActivity.class);
        intent.putExtra("url", url);
        // If LudoMainActivity is already in the task, CLEAR_TOP closes the activities above it
        // before delivering this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // One-shot, so the intent works for one tap only; updating the current one gives it this
        // message's url.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The large icon is decoded from resources on every call, and auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, mBuilder.build());
    }

    private void showNotification(String title, String message){
        Intent intent = new Intent(this, LudoMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and the same target class make this match the url variant's
        // PendingIntent, so FLAG_UPDATE_CURRENT replaces its extras with these, which have no url.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is checked for url. Either branch calls getNotification(), which
        // is null for a message with no notification payload, so getBody() then throws
        // NullPointerException.
        if (remoteMessage.getData().containsKey("url")) {
            this.showUrlNotification(
                    remoteMessage.getData().get("url"),
                    remoteMessage.getNotification().getBody()
            );
        } else {
            this.showNotification(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody()
            );
        }
    }
}
