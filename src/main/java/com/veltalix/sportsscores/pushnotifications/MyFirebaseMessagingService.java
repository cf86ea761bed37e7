/*
 * Turns incoming push data messages into system notifications and registers refreshed push tokens.
 * onMessageReceived reads the "eventId", "title" and "message" keys from the data payload and
 * derives a notification id from the event id, so repeated messages for one event replace each
 * other. It hands the result to showNotification, which builds an inbox-style notification that
 * opens MainActivity. onNewToken creates the preference store and the sync object on demand before
 * calling sendRegistrationToServer, which uses both, so that order must hold. The service passes
 * itself to PushNotificationsDao as that class's EnabledChecker.
 */
package com.veltalix.sportsscores.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;

import androidx.core.content.ContextCompat;

import app.storage.AppPrefs;
import app.dao.PushNotificationsDao;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements PushNotificationsDao.EnabledChecker {
    private static final String LOG_TAG = "MFBMS";
    /**
     * Static, so the fallback id sequence continues across service instances in one process; it
     * starts at 0 and grows by one for each fallback id handed out.
     */
    private static int notificationCounter;
    private AppPrefs registrationStore;
    private PushNotificationsDao serverSync;

    private int nextNotificationId() {
        if (notificationCounter > Integer.MAX_VALUE)
            notificationCounter = 0;

        // Returns the current value, then increments it, so the first fallback id is 0.
        return notificationCounter++;
    }

    private int toNotificationId(String eventId) {
        try {
            // A numeric event id maps to a fixed notification id, so a later message for the same
            // event replaces the earlier notification. For example, "42" yields 42, while a null
            // id takes the next counter value.
            return eventId != null ? wrapToIntRange(Long.valueOf(eventId)) : nextNotificationId();
        } catch (NumberFormatException e) {
            // Non-numeric ids such as "abc" fall back to the counter, so each such message gets a
            // notification of its own.
            return nextNotificationId();
        }
    }

    // Folds ids above the int range back into it
    private int wrapToIntRange(long id) {
        // Subtracts Integer.MAX_VALUE until the value fits. For example, 2147483650 becomes 3
        // after one pass; values at or below Integer.MAX_VALUE pass through unchanged.
        while (id > Integer.MAX_VALUE) {
            id = id - Integer.MAX_VALUE;
        }
        return (int) id;
    }


    private void showNotification(int notificationId, String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the current time cut to an int, so successive notifications get
        // distinct PendingIntents instead of matching one with the same intent. FLAG_ONE_SHOT lets
        // each fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = "com.example.sportsradio.NOTIFICATION_CHANNEL";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Each newline-separated line of the message becomes one line of the expanded style; a
        // message without text adds none.
        String[] contentTokens = message == null ? new String[0] : message.split("\n");
        for (String token : contentTokens) {
            inboxStyle.addLine(token);
        }

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on. Creating a channel whose id already
        // exists does not add a second one, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Score Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(inboxStyle)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.primary));


        // The builder's visibility is set only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // Posting with an id that is already showing replaces that notification, which is what the
        // event-id mapping relies on.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void sendRegistrationToServer(String refreshedToken) {
        Log.d(LOG_TAG, "Entering sendRegistrationToServer");
        // Both registrationStore and serverSync must be set before this runs; onNewToken sets them
        // first.
        registrationStore.setPushNotificationDeviceId(refreshedToken);
        serverSync.enroll(true);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(LOG_TAG, "Entering onMessageReceived");

        Map<String, String> data = message.getData();

        // A payload without "eventId" yields null, which takes the counter path in
        // toNotificationId.
        int notificationId = toNotificationId(data.get("eventId"));
        String messageText = data.get("message");
        String title = data.get("title");
        // Falls back to the app name when the payload carries no title.
        if (title == null) title = getString(R.string.app_name);
        Log.d(LOG_TAG, "EventId: " + notificationId);
        Log.d(LOG_TAG, "From: " + message.getFrom());
        Log.d(LOG_TAG, "Message: " + messageText);

        showNotification(notificationId, title, messageText);


    }

    @Override
    public void onNewToken(String token) {
        Log.d(LOG_TAG, "Entering onTokenRefresh");
        // The fields are created here rather than when the service starts, so they are set only
        // once a token has arrived for this instance; onMessageReceived does not use them.
        if (registrationStore == null)
            registrationStore = new AppPrefs(this);
        if (serverSync == null) {
            try {
                serverSync = new PushNotificationsDao(this, this,
                        this.getApplication().getPackageManager().getPackageInfo(this.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                //Can't sync when version is unknown
            }
        }
        sendRegistrationToServer(token);
        // Reached only if sendRegistrationToServer returns without throwing.
        registrationStore.setSentTokenToServer(true);
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled to PushNotificationsDao.
        return false;
    }
}
