/*
 * Receives the Retrofit response of a message deletion as an RxJava consumer. A 2xx status tells
 * the messaging fragment to drop that item; any other status is wrapped in an HttpException and
 * passed to the view's error handler.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

import retrofit2.HttpException;
import retrofit2.Response;

/** The answer to DELETE of a message: the row goes, or the screen says the server refused. */
public final class MessageDeletedConsumer implements Consumer<Response<Object>> {
    public final MessagingViewModel model;
    public final ConversationMessageItem item;

    public MessageDeletedConsumer(MessagingViewModel model, ConversationMessageItem item) {
        this.model = model;
        this.item = item;
    }

    @Override
    public final void accept(Response<Object> response) {
        // A failure without a response, such as no network, never reaches accept; only answered
        // requests come here.
        if (response.isSuccessful()) {
            ((MessagingFragment) model.getView()).onMessageDeleted(item);
        } else {
            model.getView().onMessageError(new HttpException(response));
        }
    }
}
