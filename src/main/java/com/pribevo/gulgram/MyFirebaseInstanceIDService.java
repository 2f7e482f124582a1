/*
 * Handles Firebase registration token refreshes: each refresh reads the current token, logs it and
 * passes it to a send step. The token may be null and is passed along unchanged.
 */
package com.pribevo.gulgram;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pribevo.gulgram.utils.LogUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.d("MyFirebaseInstanceIDService FM Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // The token is not sent anywhere.
    }


}
