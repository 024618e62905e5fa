package com.talritia.tj.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Starts the program under Robolectric, doing Android's part: GlobalApp comes from the manifest, the
 * app is installed signed, the launcher's activity is launched and the service it starts is created.
 * Prints what came up. README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the app signed and launches the activity that the MAIN/LAUNCHER intent resolves to. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Gives the package exactly one signature, so the KeyHash log has one line to write.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
        // Resolved from the manifest, so the launcher activity is never named here. If none is
        // declared this gives null and the next line throws.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, leaving the activity
        // RESUMED.
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** Creates and starts the service that the app asked for last, as Android would. */
    static Service startService() throws ClassNotFoundException {
        // Must follow launch. If the app started no service this gives null and the next line
        // throws.
        Intent intent = shadowOf(app()).getNextStartedService();
        Class<? extends Service> service =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // Flags 0 and start id 1, as for a service's first start.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    static ShadowAlarmManager.ScheduledAlarm alarm() {
        // Null when nothing is scheduled.
        return shadowOf(app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + app().getClass().getName());
        Activity activity = launch().get();
        System.out.println("Activity: " + activity.getClass().getName() + ", "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        Service service = startService();
        System.out.println("Service started: " + service.getClass().getName()
                + ", stopped itself: " + shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        // 86,400,000 ms is one day, so a weekly alarm prints about 7.00.
        System.out.printf("Alarm: type %d (RTC_WAKEUP is %d), in %.2f days, for %s%n", alarm.getType(),
                AlarmManager.RTC_WAKEUP, (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 86400000.0,
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
