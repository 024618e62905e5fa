// Stand-in for Flurry's marketing module.
package com.flurry.android.marketing;

public class FlurryMarketingModule {
    private final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "marketing module: " + options;
    }
}
