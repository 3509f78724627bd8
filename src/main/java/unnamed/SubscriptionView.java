package unnamed;

import live.bodygram.android.dao.entity.OnlinePaymentMethod;

/**
 * Callbacks for the subscription screen's payment flow, with the loading and message calls of
 * every screen (ErrorAwareView).
 */
public interface SubscriptionView extends ErrorAwareView {
    void onPaymentMethodSelected(OnlinePaymentMethod tabOnlinePaymentMethod);
    void onConfirm();
    void onResult(Object uiResult);
    void onCancel();
}
