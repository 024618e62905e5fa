// Stand-in for the Chartboost mediation adapter: its extras builder puts the framework into a Bundle.
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

public class ChartboostAdapter {
    public static class ChartboostExtrasBundleBuilder {
        private final Bundle bundle = new Bundle();

        public ChartboostExtrasBundleBuilder setFramework(Chartboost.CBFramework framework, String version) {
            bundle.putString("framework", framework.name());
            bundle.putString("framework_version", version);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
