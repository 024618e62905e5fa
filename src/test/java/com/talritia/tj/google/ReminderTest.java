/*
 * Follows the weekly reminder through its whole path. Launching starts LocalService.
 * Start.startService creates and starts that service, which schedules an RTC_WAKEUP alarm and
 * stops itself. Firing the alarm posts a notification that opens FullActivity. Start.launch must
 * run first, or startService finds no started service intent.
 */
package com.talritia.tj.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void weeklyAlarmPostsTheReminderThatOpensTheGame() throws Exception {
        Start.launch();
        Service service = Start.startService();
        // The service stops itself once it has scheduled the alarm.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The binder hands back the very service it came from.
        assertSame(service, ((LocalService.LocalBinder) service.onBind(null)).getService());
        ShadowAlarmManager.ScheduledAlarm alarm = Start.alarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the one-minute tolerance covers the time
        // between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000, alarm.getTriggerAtMs(), 60_000);
        shadowOf(Start.app().getSystemService(AlarmManager.class)).fireAlarm(alarm);
        // The alarm's broadcast is delivered on the main looper, so it is idled before the
        // notification is read.
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(Start.app().getSystemService(NotificationManager.class))
                .getNotification(R.string.local_service_started);
        assertEquals(Start.app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Start.app().getString(R.string.JerryHungry), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(FullActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
