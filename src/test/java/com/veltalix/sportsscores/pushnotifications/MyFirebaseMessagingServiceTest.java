/*
 * Calls MyFirebaseMessagingService's callbacks directly: data messages must post a notification
 * keyed by their eventId, with a title fallback when none is given, and a new token must be stored
 * in AppPrefs and enrolled with the local ScoresService, whose reply restores the push flags.
 */
package com.veltalix.sportsscores.pushnotifications;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.veltalix.sportsscores.R;

import java.util.ArrayList;

import app.storage.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.scores.ScoresService;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

  private final Context app = RuntimeEnvironment.getApplication();

  /**
   * Builds a data-only RemoteMessage carrying eventId, title and a fixed two-line message.
   */
  private static RemoteMessage message(String eventId, String title) {
    Bundle data = new Bundle();
    data.putString("eventId", eventId);
    data.putString("title", title);
    data.putString("message", "Bears 21\nLanterns 14");
    return new RemoteMessage(data);
  }

  @Test
  public void aDataMessagePostsItsNotificationUnderItsEventId() {
    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    service.onMessageReceived(message("42", "Final"));
    // An id above the int range is folded back into it.
    service.onMessageReceived(message("2147483657", "Kickoff"));

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getNotification(42);
    assertEquals("Final", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Expected id 10 is 2147483657 minus Integer.MAX_VALUE (2147483647).
    assertEquals("Kickoff", shadowOf(manager).getNotification(10).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    // a message without text or title still posts its notification
    Bundle data = new Bundle();
    data.putString("eventId", "7");
    service.onMessageReceived(new RemoteMessage(data));
    // With no title, the notification is titled with the app_name string.
    assertEquals(app.getString(R.string.app_name), shadowOf(manager).getNotification(7).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
  }

  @Test
  public void aNewTokenIsStoredAndEnrolledWithTheService() throws Exception {
    // The token enrolment goes over HTTP to ScoresService on port 18088; stopping it in finally
    // frees the port for later tests, since start waits up to 30 s for it.
    ScoresService.start();
    try {
      AppPrefs prefs = new AppPrefs(app);
      // Persisted before the token arrives so the enrolment request carries flags for the service
      // to echo back.
      prefs.persistFlags();
      Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
      assertEquals("token-1", prefs.getPushNotificationDeviceId());
      assertTrue(prefs.isSentTokenToServer());

      // Cleared after the request left: the service's answer brings back the flags it was sent.
      prefs.applyFlagsFromList(new ArrayList<String>());
      // The service's answer arrives asynchronously, so the test polls instead of asserting at
      // once.
      await(() -> !prefs.getFlaggedKeys().isEmpty());
      assertTrue(prefs.isFlagSet(app.getString(R.string.push_baseball_started)));
    } finally {
      ScoresService.stop();
    }
  }
}
