/*
 * Completion hook that swaps in a new presenter: when called, it clears
 * InAppMessagePresenter.currentView and rebuilds a view for the stored activity, message and
 * content through InAppMessageDisplayer.initInAppMessage.
 */
package ir.dorravo.notification.inapp;

import android.app.Activity;

import ir.dorravo.notification.messages.downstream.InAppMessage;

public final class InAppCompletionListener implements InAppCompletionCallback {
    public final Activity activity;
    public final InAppMessage message;
    public final InAppMessageContent content;

    public InAppCompletionListener(Activity activity, InAppMessage message, InAppMessageContent content) {
        this.activity = activity;
        this.message = message;
        this.content = content;
    }

    @Override
    public final void onComplete() {
        // Cleared first; initInAppMessage then sets currentView to the newly built presenter.
        InAppMessagePresenter.currentView = null;
        InAppMessageDisplayer.initInAppMessage(activity, message, content);
    }
}
