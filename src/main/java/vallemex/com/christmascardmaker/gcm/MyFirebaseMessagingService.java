/*
 * Incoming messages with a notification payload are shown as a system notification with that
 * payload's title and body. Data-only messages produce nothing. When the data also carries a
 * "link" value, tapping the notification opens that URL.
 */
package vallemex.com.christmascardmaker.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import vallemex.com.christmascardmaker.R;

import java.util.Map;

/**
 * Turns incoming push messages that carry a notification payload into a system notification on
 * channel "26". The messaging client starts this one service for every event, so new tokens are
 * handled here too, by the parent class.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {
    public MyFirebaseMessagingService() {
    }

    private void showNotification(String title, String body, String link) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a notification needs a channel; calling
                // createNotificationChannel again with the existing id "26" does not add a second
                // channel.
                NotificationChannel notificationChannel = new NotificationChannel("26", "ChristmasCardMaker", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);

                notificationChannel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds, starting with a 100
                // ms pause, and runs 2800 ms in total.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,
                        400, 300, 200, 400});
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "26");

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setSound(soundUri);
            builder.setContentTitle(title);
            builder.setContentText(body);

            // Without a link, the intent has ACTION_VIEW but no data URI.
            Intent notificationIntent = link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : new Intent(Intent.ACTION_VIEW);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
            if (notificationManager != null) {
                // The tag is the current time in milliseconds with id 1, so a new notification
                // does not replace an earlier one unless both arrive in the same millisecond.
                notificationManager.notify(String.valueOf(System.currentTimeMillis()), 1, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String link = null;
        try {
            // The link is read only when the data is non-empty and a notification payload is
            // present; it ends up as the data's "link" value, or null when that key is absent.
            if (remoteMessage.getData().size() > 0) {
                if (remoteMessage.getNotification() != null) {
                    for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                        link = remoteMessage.getData().get("link");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a notification payload nothing is shown, whatever the data holds.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(), link);
        }
    }

}
