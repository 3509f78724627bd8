/*
 * RxJava Function whose kind field picks one of several mappings: unwrapping message lists,
 * turning a list into an Observable, completing on an error, or filtering campaign messages.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import ir.dorravo.notification.push.K;

import java.util.List;

public final class ResultMapper implements Function {

    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        Maybe<?> just;
        switch (kind) {
            case 0:
                return ((MessagesResponse) object).getMessagesList();
            case 1:
                return Observable.fromIterable((List) object);
            case 2:
                return ((MessageBatch) object).getItems();
            // Any input, here an error, is replaced by an already completed Completable, so the
            // chain ends normally.
            case 3:
                Throwable th = (Throwable) object;
                return Completable.complete();
            case 4:
                CampaignMessage message = (CampaignMessage) object;
                int i = EnumSupport.ordinalOf(message.getContent().getMessageType());
                // Only message types with ordinals 0 to 3 pass; others are logged and dropped as
                // an empty Maybe.
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    just = Maybe.just(message);
                } else {
                    Logging.debug("Filtering non-displayable message");
                    just = Maybe.empty();
                }
                return just;
            default:
                return K.a((Throwable) object);
        }
    }
}
