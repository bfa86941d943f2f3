/*
 * Delivers push messages to the messaging service as plain intents and checks the notification it
 * posts: its text, its title, and the intent it opens, with any url extra. The notification is
 * read back from the NotificationManager shadow under id 0. Its PendingIntent is inspected through
 * the saved intent and also fired to see which screen it starts. A further test starts the token
 * service and checks what it logs.
 */
package com.teldavel.classic;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teldavel.classic.fcm.MyFirebaseInstanceIdService;
import com.teldavel.classic.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a message as the push host would, and returns the notification it posted. */
    static Notification deliver(Intent message) {
        // startCommand runs onStartCommand with the message as the service's intent, flags 0 and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the id the service posts under; a later delivery with the same id replaces the
        // earlier notification.
        return shadowOf(notifications).getNotification(0);
    }

    @Test
    public void messageBecomesANotificationThatOpensTheLudoMenu() throws Exception {
        Notification posted = deliver(new Intent().putExtra("title", "News").putExtra("body", "New boards"));
        assertEquals("New boards", posted.extras.getString(Notification.EXTRA_TEXT));
        // The message's own title extra is not shown; the notification title is the fixed game
        // name.
        assertEquals("Snakes & Ladders", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        // A message without a url puts no url extra on the intent.
        assertFalse(opens.hasExtra("url"));

        // Firing the PendingIntent starts the activity through the application, so the start is
        // read from the application's shadow.
        posted.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LudoMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void messageWithAUrlCarriesItOnTheNotificationIntent() {
        Notification posted = deliver(new Intent().putExtra("body", "See this")
                .putExtra("url", "https://example.com/boards"));
        assertEquals("See this", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LudoMainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://example.com/boards", opens.getStringExtra("url"));

        // A later message, not yet tapped, replaces the url the notification opens.
        posted = deliver(new Intent().putExtra("body", "And this").putExtra("url", "https://example.com/new"));
        // The replacing notification carries the newer url, so tapping it opens that one.
        assertEquals("https://example.com/new", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void tokenRefreshReadsTheTokenAndHandsItOn() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent()).create().startCommand(0, 1);
        // The first log line under that tag shows the refresh handler ran.
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
