/*
 * Has no fields; the factory passes an instance as the state argument to the controller
 * constructor.
 */
package ir.dorravo.notification.inapp;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class InAppMessageQueue {

    public InAppMessageQueue() {
        new ConcurrentLinkedQueue<>();
        new AtomicLong();
    }
}
