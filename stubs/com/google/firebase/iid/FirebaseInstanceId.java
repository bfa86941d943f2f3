// Stand-in for Firebase's instance id, whose served releases lack the service the app extends. With no server to issue
// one, the token is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * Never null; the real getToken may be.
     */
    private final String token = UUID.randomUUID().toString();

    /**
     * The app's instance.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    /**
     * The instance's token.
     */
    public String getToken() {
        return token;
    }
}
