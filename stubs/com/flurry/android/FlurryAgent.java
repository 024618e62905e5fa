// Stand-in for Flurry analytics: logs what it is told; a session start marks the app in the foreground.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import com.flurry.android.marketing.FlurryMarketingModule;

import java.util.Map;

public class FlurryAgent {
    public static boolean inForeground;

    public static void onStartSession(Context context) {
        inForeground = true;
    }

    public static void onEndSession(Context context) {
        inForeground = false;
    }

    /**
     * Only writes the event to the log, where the real agent records it for Flurry analytics.
     */
    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("Flurry", "event " + eventId + " " + parameters);
    }

    public static class Builder {
        private FlurryMarketingModule module;

        public Builder withModule(FlurryMarketingModule module) {
            this.module = module;
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i("Flurry", "started with key " + apiKey + ", " + module);
        }
    }
}
