// Stand-in for Firebase's instance id, which no registry here serves. With no server to issue
// one, the token is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    /**
     * The app's instance.
     */
    public static synchronized FirebaseInstanceId a() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    /**
     * The instance's token.
     */
    public String c() {
        return token;
    }
}
