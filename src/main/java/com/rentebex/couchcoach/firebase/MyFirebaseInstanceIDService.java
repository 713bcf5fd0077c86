package com.rentebex.couchcoach.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    // Stores the refreshed instance ID token.
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only a fixed message, never the token value itself.
        Log.d("MyFirebaseIIDService", "Refreshed token");
        // Save the token to the preference store.
        saveToken(refreshedToken);
    }

    private void saveToken(String token) {
        // Runs on every refresh, so the stored value follows the latest token reported here.
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        preferenceStore.putString("device_notification_tokenId", token);
    }
}
