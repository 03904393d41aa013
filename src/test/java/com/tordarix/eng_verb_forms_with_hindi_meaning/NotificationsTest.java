/*
 * Robolectric tests of push and broadcast notifications. MyFirebaseMessagingService receives a
 * RemoteMessage carrying dataa and dataa2 values, and a broadcast carries a Message extra. Each
 * should post a notification whose tap opens Main_Activity with a message dialog. assertTapShows
 * follows the posted notification's content intent into a fresh Main_Activity, reads the dialog's
 * notification_text, then cancels the dialog. Notification ids come from the NOTIFICATION_ID
 * preference and wrap from 99 back to 0.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.notification.MyFirebaseMessagingService;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records posted notifications by id, which the tests
     * count and fetch.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(RemoteMessage.Notification notification) {
        // The dialog shows these two values joined by two spaces: "Learn" and "verbs" give "Learn
        // verbs".
        Map<String, String> data = new HashMap<>();
        data.put("dataa", "Learn");
        data.put("dataa2", "verbs");
        // setupService creates the service with a context before onMessageReceived is called on
        // it.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("sender", data, notification));
    }

    /** Opens the notification's content intent and checks the home screen's message dialog. */
    private void assertTapShows(int id, String text) {
        Notification notification = shadowOf(manager).getNotification(id);
        // The pending intent's saved intent is what a tap would launch, so building Main_Activity
        // with it replays the tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main_Activity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(Main_Activity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.notification_text)).getText().toString());
        dialog.findViewById(R.id.customDialogCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushMessageNotifiesAndItsTapShowsTheJoinedText() {
        push(new RemoteMessage.Notification("Title", "Body"));
        // One message with a notification payload posts exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        assertTapShows(0, "Learn  verbs");
    }

    @Test
    public void dataOnlyPushPostsNothing() {
        // Without a notification payload nothing is posted, even though data is present.
        push(null);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void notificationIdsCycleFrom99BackTo0() {
        // Seeded with 99, the first push uses id 99, the second wraps to 0, and the stored next id
        // becomes 1.
        PreferenceConnector.writeInteger(app, PreferenceConnector.NOTIFICATION_ID, 99);
        push(new RemoteMessage.Notification("Title", "Body"));
        push(new RemoteMessage.Notification("Title", "Body"));
        assertTrue(shadowOf(manager).getNotification(99) != null && shadowOf(manager).getNotification(0) != null);
        assertEquals(1, PreferenceConnector.readInteger(app, PreferenceConnector.NOTIFICATION_ID, -1));
    }

    @Test
    public void broadcastToastsNotifiesAndItsTapShowsTheMessage() {
        // setPackage limits the broadcast to this app; its Message extra becomes the dialog text.
        app.sendBroadcast(new Intent("com.example.allgk.GENERATENOTIFICATION")
                .setPackage(app.getPackageName()).putExtra("Message", "New verbs added"));
        // Idling delivers the broadcast, which should toast and post notification 0 on fresh
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Intent Detected.", ShadowToast.getTextOfLatestToast());
        assertTapShows(0, "New verbs added");
    }
}
