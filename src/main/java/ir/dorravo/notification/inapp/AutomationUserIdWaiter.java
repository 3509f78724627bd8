/*
 * Kotlin no-argument function that, when invoked, passes the VALUED state and a new
 * InAppMessagesFetchAction bound to the same handler to the handler lifecycle's
 * waitForAutomationUserIdCapture, then returns Unit.
 */
package ir.dorravo.notification.inapp;

import ir.dorravo.AutomationUserIdState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AutomationUserIdWaiter extends Lambda implements Function0 {
    public final InAppMessageHandler controller;

    public AutomationUserIdWaiter(InAppMessageHandler controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        controller.lifecycle.waitForAutomationUserIdCapture(AutomationUserIdState.VALUED, new InAppMessagesFetchAction(controller));
        return Unit.INSTANCE;
    }
}
