/*
 * Local stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here). No message
 * server exists: it keeps the set of subscribed topics for this process.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging sInstance = new FirebaseMessaging();

    private final Set<String> mTopics = new LinkedHashSet<String>();

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public synchronized void subscribeToTopic(String topic) {
        mTopics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
    }

    /** A copy of the subscribed topics. */
    public synchronized Set<String> getTopics() {
        return new LinkedHashSet<String>(mTopics);
    }
}
