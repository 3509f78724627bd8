/*
 * Routes Firebase Cloud Messaging callbacks: every incoming message goes straight to
 * MetrixNotification, and each new registration token is logged and stored under "fcmRegId".
 */
package live.bodygram.android;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import ir.dorravo.notification.MetrixNotification;

import live.bodygram.android.dao.db.SharedPreferencesHelper;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage message) {
        MetrixNotification.onMessageReceived(message);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String str) {
        Log.v("Fcm_Token New Token", str);
        // Mode 0 is MODE_PRIVATE, and the file is named after the package, so readers of the token
        // must open that same file.
        new SharedPreferencesHelper(getSharedPreferences(getPackageName(), 0)).sharedPreferencesSave("fcmRegId", str);
    }
}
