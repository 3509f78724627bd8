/*
 * Kotlin no-argument function that initInAppMessage queues on the UI executor to load the content
 * URL into the presenter's WebView, tolerating only a missing-WebView failure.
 */
package ir.dorravo.notification.inapp;

import android.app.Activity;

import ir.dorravo.internal.log.Mlog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class WebViewSetupAction extends Lambda implements Function0 {
    public final InAppMessagePresenter view;
    public final Activity activity;
    public final InAppMessageContent content;

    public WebViewSetupAction(InAppMessagePresenter view, Activity activity, InAppMessageContent content) {
        super(0);
        this.view = view;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final Unit invoke() {
        try {
            // The third argument is true when the content has no width margin.
            view.setupWebView(activity, content.getUrl(), !content.hasWidthMargin());
        } catch (Exception e) {
            // An exception whose message mentions a missing WebView is logged and swallowed, so
            // invoke still returns Unit; any other exception, including one with a null message,
            // is rethrown to the caller.
            if (e.getMessage() != null) {
                String message = e.getMessage();
                // Case-sensitive substring match, since ignoreCase is false.
                if (StringsKt.contains(message, "No WebView installed", false)) {
                    Mlog.INSTANCE.error(InAppMessagePresenter.TAG, "Error setting up WebView: ", e);
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }
        return Unit.INSTANCE;
    }
}
