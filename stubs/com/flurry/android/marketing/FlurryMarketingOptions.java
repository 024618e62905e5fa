// Stand-in for Flurry's marketing options.
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

public class FlurryMarketingOptions {
    private final boolean autoIntegration;
    private final int notificationIcon;
    private final FlurryMessagingListener listener;

    FlurryMarketingOptions(boolean autoIntegration, int notificationIcon, FlurryMessagingListener listener) {
        this.autoIntegration = autoIntegration;
        this.notificationIcon = notificationIcon;
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "messaging auto integration " + autoIntegration + ", icon 0x" + Integer.toHexString(notificationIcon)
                + ", listener " + listener.getClass().getName();
    }

    public static class Builder {
        private boolean autoIntegration;
        private int notificationIcon;
        private FlurryMessagingListener listener;

        public Builder setupMessagingWithAutoIntegration() {
            autoIntegration = true;
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int iconId) {
            notificationIcon = iconId;
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener listener) {
            this.listener = listener;
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions(autoIntegration, notificationIcon, listener);
        }
    }
}
