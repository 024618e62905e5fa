// Stand-in for Firebase Cloud Messaging's message type; the app only tests for it.
package com.google.firebase.messaging;

public class RemoteMessage {
}
