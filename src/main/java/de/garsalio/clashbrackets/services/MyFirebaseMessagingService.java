/*
 * Turns incoming push messages into system notifications. Each received message goes to
 * sendNotification, which shows only messages carrying a notification payload, uses that payload's
 * title and body, and opens MainActivity when the notification is tapped. New registration tokens
 * are only logged.
 */
package de.garsalio.clashbrackets.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.garsalio.clashbrackets.MainActivity;
import de.garsalio.clashbrackets.R;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";
    private static final String NOTIFICATION_CHANNEL = "de.example.clashbrackets.NOTIFICATION_CHANNEL";

    private void sendNotification(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part, so they are dropped here without any
        // effect.
        if (remoteMessage.getNotification() != null) {
            Intent intent = new Intent(this, MainActivity.class);
            // Every notification reuses request code 1 and an identical intent, so they share one
            // immutable PendingIntent, which can be sent from each of them.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(remoteMessage.getNotification().getBody())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O on, a notification is shown only if its channel exists. Creating a
            // channel that already exists does nothing, so doing it before every notify is
            // harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "Clash Brackets Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // A random ID keeps each notification from replacing the previous one; two would
            // overwrite each other only if the same int came up twice.
            notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Messages with a notification payload reach this method while the app is in the
        // foreground; in the background the system shows them itself.
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token itself is not logged or sent anywhere from this class.
        Log.d(TAG, "New Token received");
    }
}
