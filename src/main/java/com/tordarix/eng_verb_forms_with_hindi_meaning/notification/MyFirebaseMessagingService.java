/*
 * Receives Firebase Cloud Messaging messages and turns each one that has a notification part into
 * a system notification, titled with the app name, that opens Main_Activity. onMessageReceived
 * picks the text, either the joined data fields or the notification body, and hands it to
 * sendNotification. That method takes a rolling ID from the NOTIFICATION_ID key in
 * PreferenceConnector and uses it as both the notification ID and the PendingIntent request code.
 * It then posts the notification and stores the next ID. On Android 8 and later it first creates a
 * high-importance channel.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared by every notification this service posts and, on Android 8 and later, by the channel
     * it creates.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "111111";
    private static final String TAG = "MyFirebaseMsgService";

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Sets the large icon on the given builder as a side effect and returns the small-icon
     * resource, so calling it inside setSmallIcon applies both icons in one step.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.noti));
        return R.drawable.noti_small;
    }

    private void sendNotification(String strMessage, String strTitle, String pushType) {

        // Starts at 0 when nothing has been stored yet.
        int notificationId = PreferenceConnector.readInteger(this, PreferenceConnector.NOTIFICATION_ID, 0);
        // IDs wrap so this method posts under 0 to 99: a stored 100 posts as ID 0 and then stores
        // 1, and a notification still shown under a reused ID is replaced.
        if (notificationId >= 100) {
            notificationId = 0;
        }

        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String appName = getString(R.string.app_name);
        Intent intent = new Intent(this, Main_Activity.class);
        // The same text goes under both the "dataa" and "Message" extras, so the opened activity
        // can read it by either key.
        intent.putExtra("dataa", strMessage);
        // Needed to start an activity from a service, which has no activity task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Message", strMessage);
        // Using the notification ID as the request code gives each slot its own PendingIntent;
        // FLAG_UPDATE_CURRENT overwrites the extras of an earlier one with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Built without a channel; the channel ID is attached below only on Android 8 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(getNotificationIcon(notificationBuilder))
                .setVibrate(new long[]{1, 1, 1})
                .setContentTitle(appName)
                .setContentText(strMessage)
                .setWhen(System.currentTimeMillis())
                .setSound(ringtoneUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strMessage))
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8 (O); there, importance and vibration come from the
        // channel rather than the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
        // The counter advances only after notify, so the next message takes the following slot.
        PreferenceConnector.writeInteger(this, PreferenceConnector.NOTIFICATION_ID, notificationId + 1);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages are only logged; only the branch below, for messages with a
        // notification part, posts anything.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification()
                    .getBody());

            // PushType may be absent and then stays null; it is logged and passed on.
            String pushType = remoteMessage.getData().get("PushType");
            String title = remoteMessage.getNotification().getTitle();

            Log.e(TAG, "Notification PushType---" + pushType);

            String strMessage = remoteMessage.getNotification().getBody().toString();
            String strData = Objects.toString(remoteMessage.getData().get("dataa"), "");
            String strData1 = Objects.toString(remoteMessage.getData().get("dataa1"), "");
            String strData2 = Objects.toString(remoteMessage.getData().get("dataa2"), "");
            String strData3 = Objects.toString(remoteMessage.getData().get("dataa3"), "");
            String strData4 = Objects.toString(remoteMessage.getData().get("dataa4"), "");
            String strData5 = Objects.toString(remoteMessage.getData().get("dataa5"), "");

            // The shown text is built from data keys dataa..dataa5 joined by spaces, replacing the
            // notification body. A missing key counts as empty text. For example, dataa="A" and
            // dataa2="B" give "A  B" with a double space left where the gap was. If every key is
            // missing, the body is kept.
            try {
                String strJoined = strData + " " + strData1 + " " + strData2 + " " + strData3 + " " + strData4 + " " + strData5;
                strJoined = strJoined.trim();
                if (!strJoined.isEmpty()) {
                    strMessage = strJoined;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendNotification(strMessage, title, pushType);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendRegistrationToServer(String token, String client_id, String u_id) {
    }
}
