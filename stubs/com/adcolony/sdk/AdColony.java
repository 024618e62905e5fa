// Stand-in for the AdColony ad network's SDK: keeps its configuration and logs it, no ad service is reached.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class AdColony {
    static String appId;
    static String[] zoneIds;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
        Log.i("AdColony", "configured " + appId + " zones " + Arrays.toString(zoneIds));
        return true;
    }
}
