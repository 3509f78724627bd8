/*
 * Passes both new-token callbacks and successful token task results to static FirebaseMessaging
 * methods, together with the held messaging instance.
 */
package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenForwarder implements FirebaseInstanceIdInternal.NewTokenListener, TaskSuccessListener {
    public final FirebaseMessaging messaging;

    public FirebaseTokenForwarder(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public void onNewToken(String token) {
        FirebaseMessaging.i(this.messaging, token);
    }

    @Override
    public void onSuccess(Object tokenResult) {
        // The untyped task result is cast to TokenResult and fails with a ClassCastException on
        // any other type.
        FirebaseMessaging.j(this.messaging, (TokenResult) tokenResult);
    }
}
