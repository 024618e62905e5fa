// Stand-in for the Vungle interstitial mediation adapter, named as the key of its request extras.
package com.vungle.mediation;

public class VungleInterstitialAdapter {
}
