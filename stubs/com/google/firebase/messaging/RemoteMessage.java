/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService): one push,
 * read from the extras it was delivered with. Keys starting "google." and "gcm." belong to the
 * messaging service (message id, notification part); every other string extra is the push's data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
        for (String key : this.extras.keySet()) {
            Object value = this.extras.get(key);
            // Unlike Firebase's, keys from, message_type and collapse_key stay in the data.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm."))
                data.put(key, (String) value);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return extras.getString("google.message_id");
    }

    /** The push's notification part, or null for a data-only push. */
    public Notification getNotification() {
        String title = extras.getString("gcm.notification.title");
        String body = extras.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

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
