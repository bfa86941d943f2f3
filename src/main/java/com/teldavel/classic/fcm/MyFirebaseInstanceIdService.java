/*
 * When Firebase refreshes this app instance's token, fetches the new token and passes it to
 * sendRegistrationToServer.
 */
package com.teldavel.classic.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Called when the instance ID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs at error level and leaves out the token value itself.
        Log.e("MyFirebaseIIDService", "Refreshed token");
        sendRegistrationToServer(refreshedToken);

    }

    private void sendRegistrationToServer(final String refreshedToken) {
    }
}
