/*
 * Runnable that passes its FirebaseMessaging instance and task to one of three static
 * FirebaseMessaging methods, picked by the kind fixed at construction. Kind 0 calls a, 1 calls c,
 * and any other value calls d.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskRunnable implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;
    public final Callback4 task;

    public FirebaseTaskRunnable(final FirebaseMessaging messaging, final Callback4 task, final int kind) {
        this.kind = kind;
        this.messaging = messaging;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FirebaseMessaging.a(messaging, task);
                return;
            }
            case 1: {
                FirebaseMessaging.c(messaging, task);
                return;
            }
            default: {
                FirebaseMessaging.d(messaging, task);
                return;
            }
        }
    }
}
