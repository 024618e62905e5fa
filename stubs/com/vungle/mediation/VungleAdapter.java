// Stand-in for the Vungle rewarded mediation adapter, named as the key of its request extras.
package com.vungle.mediation;

public class VungleAdapter {
}
