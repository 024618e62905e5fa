// Stand-in for Flurry messaging: the app is in the foreground while a Flurry session runs.
package com.flurry.android.marketing.messaging;

import com.flurry.android.FlurryAgent;

public class FlurryMessaging {
    public static boolean isAppInForeground() {
        return FlurryAgent.inForeground;
    }
}
