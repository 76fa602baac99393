/*
 * Receives each new push token from Firebase Messaging, stores it in AppPreferences and broadcasts
 * it inside the app as "registrationComplete", with the token in the "token" extra. Incoming
 * messages go to the parent's handler unchanged.
 */
package vallemex.com.christmascardmaker.gcm;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.prefs.AppPreferences;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    public MyFirebaseInstanceIDService() {
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
        AppPreferences appPreferences=new AppPreferences(getApplicationContext());
        appPreferences.saveDeviceToken(token);
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        // Only receivers registered with LocalBroadcastManager in this process get this broadcast.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
