// Stand-in for Firebase's push message, beside the messaging service stand-in. The extras
// "title" and "body" make its notification part; every other extra is an entry of its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<String, String>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        // Non-string extras become text; a null value becomes "null".
        for (String key : extras.keySet()) {
            if (!key.equals("title") && !key.equals("body"))
                data.put(key, String.valueOf(extras.get(key)));
        }
        notification = extras.containsKey("title") || extras.containsKey("body")
                ? new Notification(extras.getString("title"), extras.getString("body")) : null;
    }

    /**
     * The message's data.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * The message's notification part, or null when it has none.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
