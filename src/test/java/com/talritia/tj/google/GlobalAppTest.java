/*
 * Checks GlobalApp as the Flurry messaging listener. A clicked push opens the link found in its
 * body in a new task and clears the app's notifications. A push whose link cannot be opened leaves
 * everything in place. A received push answers whether the app is in the foreground. The app field
 * is the Application that Robolectric built from the manifest.
 */
package com.talritia.tj.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppTest {
    private final GlobalApp app = (GlobalApp) Start.app();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Posts a dummy notification first, so a later size of 0 shows that the click cleared it;
     * gives null when the click was refused.
     */
    private String clicked(String body) {
        notifications.notify(1, new Notification());
        if (!app.onNotificationClicked(new FlurryMessage(body))) return null;
        assertEquals(0, shadowOf(notifications).size());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent is started from the Application rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return view.getDataString();
    }

    @Test
    public void clickedPushOpensItsLink() {
        assertEquals("https://example.com/news", clicked("New levels! https://example.com/news"));
    }

    @Test
    public void pushLinkEndsAtTheNextSpaceAndABodyWithoutOneOpensNothing() {
        assertEquals("http://example.com/a", clicked("See http://example.com/a for more"));
        assertEquals("market://details?id=a.b", clicked("Get market://details?id=a.b now"));
        // A body with no link is refused.
        assertNull(clicked("Jerry misses you"));
        shadowOf(app).checkActivities(true);
        // When no activity resolves the link, the click is refused, nothing is started and the
        // dummy notification stays, as the asserts below show.
        assertNull(clicked("Get market://details?id=a.b now"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void receivedPushAnswersWhetherTheAppIsInTheForeground() throws Exception {
        ActivityController<? extends Activity> activity = Start.launch();
        // The FlurryAgent stub reports the foreground only between onStartSession and
        // onEndSession, so this pair shows that the app's Flurry session follows the activity from
        // resumed to stopped.
        assertTrue(app.onNotificationReceived(new FlurryMessage("hi")));
        activity.pause().stop();
        assertFalse(app.onNotificationReceived(new FlurryMessage("hi")));
    }
}
