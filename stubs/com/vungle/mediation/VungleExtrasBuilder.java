// Stand-in for the Vungle mediation extras: build() puts the placements and sound setting into a Bundle.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {
    private final Bundle bundle = new Bundle();

    public VungleExtrasBuilder(String[] placements) {
        bundle.putStringArray("allPlacements", placements);
    }

    public VungleExtrasBuilder setSoundEnabled(boolean enabled) {
        bundle.putBoolean("soundEnabled", enabled);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
