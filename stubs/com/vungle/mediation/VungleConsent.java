// Stand-in for the Vungle mediation consent: keeps the consent and logs it.
package com.vungle.mediation;

import android.util.Log;

import com.vungle.warren.Vungle;

public class VungleConsent {
    static Vungle.Consent consent;
    static String consentMessageVersion;

    /**
     * Only stores and logs the consent, whereas the Vungle adapter passes it on to the Vungle SDK.
     */
    public static void updateConsentStatus(Vungle.Consent consent, String consentMessageVersion) {
        VungleConsent.consent = consent;
        VungleConsent.consentMessageVersion = consentMessageVersion;
        Log.i("Vungle", "consent " + consent + " version " + consentMessageVersion);
    }
}
