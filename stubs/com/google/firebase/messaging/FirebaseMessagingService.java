package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Messaging's FirebaseMessagingService, which the build cannot get from the
 * package registries: an android.app.Service whose onMessageReceived(RemoteMessage) the host calls
 * with a message it made (RemoteMessage.Builder). No messaging service is contacted.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
