/*
 * Constructing one creates an InAppMessageObserver for the given controller; the instance itself
 * keeps no fields.
 */
package ir.dorravo.notification.inapp;

import java.util.concurrent.ConcurrentHashMap;

public final class InAppMessageRegistry {

    public InAppMessageRegistry(InAppMessageController manager) {
        new ConcurrentHashMap<>();
        new InAppMessageObserver(manager);
    }
}
