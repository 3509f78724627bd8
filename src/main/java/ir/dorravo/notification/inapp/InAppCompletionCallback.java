/*
 * Single no-argument hook, handed to InAppMessagePresenter.setCompletionCallback by the displayer.
 */
package ir.dorravo.notification.inapp;

public interface InAppCompletionCallback {
    void onComplete();
}
