/*
 * Firebase messaging service for incoming cloud messages; it keeps no state, and the system
 * creates it through its public no-argument constructor.
 */
package com.pribevo.gulgram;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Incoming messages are ignored.
    }
}
