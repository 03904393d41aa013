/*
 * Turns a broadcast carrying a "Message" extra into a posted notification whose tap opens
 * Main_Activity with that text. The notification id is kept in preferences across calls and cycles
 * through 0 to 99, so older notifications are replaced once it wraps.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.AppConstants;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

/*
* Receives a Broadcast Data and Processes to generate Notification
*/
public class GenerateNotificationReceiver extends BroadcastReceiver {

	private void displayRevertNotification(String messageIncoming, Context context) {
		int notificationId = PreferenceConnector.readInteger(context, PreferenceConnector.NOTIFICATION_ID, 0);
		// A stored value of 100 restarts at 0, so ids stay within 0 to 99; the 101st notification
		// reuses id 0 and replaces the first.
		if (notificationId >= 100) notificationId = 0;

		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder builder;
		String title = context.getString(R.string.app_name);
		String body = messageIncoming;

		Intent notificationIntent = new Intent(context, Main_Activity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("Message", body);
		// Main_Activity shows the text it finds under "dataa", as the push path puts it.
		notificationIntent.putExtra("dataa", body);

		// The notification id doubles as the request code, keeping each live notification's extras
		// apart; FLAG_UPDATE_CURRENT swaps in the new extras when an id is reused.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder = new NotificationCompat.Builder(context);
		builder
				.setSmallIcon(getNotificationIcon(builder, context))
				.setVibrate(new long[]{1, 1, 1})
				.setContentTitle(title)
				.setContentText(body)
				.setWhen(System.currentTimeMillis())
				.setSound(ringtoneUri)
				.setContentIntent(contentIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
				.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
		notificationId++;
		// The id is saved only after posting, so the next call reads the incremented value, e.g.
		// 99 saved as 100 and wrapped to 0 then.
		PreferenceConnector.writeInteger(context, PreferenceConnector.NOTIFICATION_ID, notificationId);
	}

	/**
	 * Sets the large icon on the builder as a side effect and returns the small icon resource for
	 * setSmallIcon.
	 */
	private int getNotificationIcon(NotificationCompat.Builder notificationBuilder, Context context) {
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.noti));
		return R.drawable.noti_small;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The toast appears for every broadcast received, before the action is checked.
		Toast.makeText(context, "Intent Detected.", Toast.LENGTH_LONG).show(); 
		if (intent.getAction().equals(AppConstants.BROADCAST_NOTIFICATION_ACTION))
		{
			displayRevertNotification(intent.getExtras().getString("Message"), context);
		}
	}
}
