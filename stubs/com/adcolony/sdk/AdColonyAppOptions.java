// Stand-in for the AdColony ad network's app options: keeps the GDPR settings and logs them.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyAppOptions {
    String gdprConsentString;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        gdprConsentString = consentString;
        Log.i("AdColony", "GDPR consent string " + consentString);
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        Log.i("AdColony", "GDPR required " + required);
        return this;
    }
}
