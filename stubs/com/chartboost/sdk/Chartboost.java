// Stand-in for the Chartboost ad network's SDK: keeps the data-use consent and logs it.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class Chartboost {
    public enum CBFramework { CBFrameworkOther }

    public enum CBPIDataUseConsent { NO_BEHAVIORAL }

    static CBPIDataUseConsent dataUseConsent;

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        dataUseConsent = consent;
        Log.i("Chartboost", "data use consent " + consent);
    }
}
