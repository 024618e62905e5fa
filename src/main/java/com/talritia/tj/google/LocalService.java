/*
 * Started service that schedules a broadcast to NotifyBroadCast for one week later and then stops
 * itself. The alarm's pending intent is always built the same way, so each new start replaces the
 * pending alarm, pushing the reminder back a week after the latest launch.
 */
package com.talritia.tj.google;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LocalService extends Service {
    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns the running service to clients that bind to it.
     */
    public class LocalBinder extends Binder {
        LocalService getService() {
            return LocalService.this;
        }
    }

    public LocalService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyBroadCast.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        // With RTC_WAKEUP, the alarm wakes the device when it fires.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7l * 24 * 60 * 60 * 1000, pi); // one week from now
        stopSelf();
    }
}
