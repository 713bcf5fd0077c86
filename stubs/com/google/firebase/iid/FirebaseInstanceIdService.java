package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid, not served here): an
 * android.app.Service whose onTokenRefresh the host calls when the token is (re)made.
 */
public class FirebaseInstanceIdService extends Service {
    public FirebaseInstanceIdService() {
    }

    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
