// Stand-in for a Flurry push message, made from its body as a push delivers it.
package com.flurry.android.marketing.messaging.notification;

public class FlurryMessage {
    private final String body;

    public FlurryMessage(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
