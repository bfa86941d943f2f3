package com.teldavel.classic.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives instance token refresh callbacks.
 */
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Called when the instance ID token is refreshed.
     */
    @Override
    public void a() {
        // Parent runs first; the refreshed token is then read and handed on.
        super.a();
        String refreshedToken = FirebaseInstanceId.a().c();
        Log.e("MyFirebaseIIDService", "Refreshed token");
        sendRegistrationToServer(refreshedToken);

    }

    /**
     * Empty, so the refreshed token is not sent anywhere.
     */
    private void sendRegistrationToServer(final String refreshedToken) {
    }
}
