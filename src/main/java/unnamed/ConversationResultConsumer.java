/*
 * RxJava error consumer that passes every Throwable it receives to onMessageError on the view
 * model's view.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.view.direct.messaging.MessagingViewModel;

/** A chat request's failure (kind 2: deleting a message), told by the screen. */
public final class ConversationResultConsumer implements Consumer<Throwable> {
    public final MessagingViewModel model;
    public final int kind;

    public ConversationResultConsumer(MessagingViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        model.getView().onMessageError(error);
    }
}
