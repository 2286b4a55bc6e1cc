/*
 * Stand-in for Firebase Cloud Messaging's service, whose pushes come from Google's servers through
 * Google Play services, neither of which exists here. The push host starts it, as the
 * com.google.firebase.MESSAGING_EVENT service, with an Intent whose extras are one push; it hands
 * that push to onMessageReceived on the starting thread and then stops itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
