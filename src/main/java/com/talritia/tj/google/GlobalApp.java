/*
 * Application class that installs multidex, starts analytics with a messaging module, and routes
 * taps on pushed messages that carry a link. In onCreate, the messaging options are built first,
 * then wrapped in a module that the analytics agent is built with, and the options register this
 * class as the messaging listener. When a notification is clicked, the first link in its body is
 * opened in a new task.
 */
package com.talritia.tj.google;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.flurry.android.marketing.messaging.FlurryMessaging;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;

public class GlobalApp extends Application implements FlurryMessagingListener {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex files are available before onCreate
        // touches any classes that live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FlurryMarketingOptions marketingOptions = new FlurryMarketingOptions.Builder()
                .setupMessagingWithAutoIntegration()
                .withDefaultNotificationIconResourceId(getNotificationIcon())
                .withFlurryMessagingListener(this).build();
        FlurryMarketingModule flurryMarketingModule =
                new FlurryMarketingModule(marketingOptions);
        new FlurryAgent.Builder()
                .withModule(flurryMarketingModule)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onTokenRefresh(String token) {

    }

    @Override
    public void onNonFlurryNotificationReceived(Object message) {
        if (message instanceof RemoteMessage) {
            RemoteMessage firebaseMessage = (RemoteMessage) message;
        }
    }

    @Override
    public boolean onNotificationReceived(FlurryMessage flurryMessage) {
        // Hands back whether the app is in the foreground, so the result follows the app's state,
        // not the message content.
        return FlurryMessaging.isAppInForeground();
    }

    /**
     * Extracts a link from the message body and opens it. The result is true only when a link was
     * found and launched.
     */
    @Override
    public boolean onNotificationClicked(FlurryMessage flurryMessage) {
        String body = flurryMessage.getBody();
        System.out.println("AZA onNotificationClicked " + body);
        String link = null;
        if (body.contains("https:") || body.contains("market:") || body.contains("http:")) {
            // Each later check overwrites start, so "http:" wins over "market:", which wins over
            // "https:". For example, a body holding both an https: and an http: link uses the
            // http: one. "http:" does not match inside "https:", because the s comes before the
            // colon.
            int start = 0;
            if (body.contains("https:"))
                start = body.indexOf("https:");
            if (body.contains("market:"))
                start = body.indexOf("market:");
            if (body.contains("http:"))
                start = body.indexOf("http:");
            // The link ends at the first space after start, or at the end of the body if there is
            // no space.
            int end = body.indexOf(" ", start);
            link = body.substring(start, end < 0 ? body.length() : end);
        }
        if (link != null ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // started from the application context, outside any activity task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app could open the link, so the click is reported as not handled and the
                // notifications stay.
                return false;
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // After a successful launch, every notification this app has posted is cleared.
            notificationManager.cancelAll();
            return true;
        }
        return false;
    }

    @Override
    public void onNotificationCancelled(FlurryMessage flurryMessage) {

    }

    private int getNotificationIcon() {
        // From Lollipop on, the dedicated notification icon is used; earlier versions get the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.notification : R.mipmap.ic_launcher;
    }

    static {
        System.loadLibrary("MyGame");
    }
}
