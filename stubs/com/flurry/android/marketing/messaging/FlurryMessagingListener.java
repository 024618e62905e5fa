// Stand-in for Flurry messaging's listener.
package com.flurry.android.marketing.messaging;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;

public interface FlurryMessagingListener {
    void onTokenRefresh(String token);

    void onNonFlurryNotificationReceived(Object message);

    boolean onNotificationReceived(FlurryMessage flurryMessage);

    boolean onNotificationClicked(FlurryMessage flurryMessage);

    void onNotificationCancelled(FlurryMessage flurryMessage);
}
