package unnamed;

import live.bodygram.android.dao.entity.OnlinePaymentMethod;

/**
 * Callbacks for the subscription screen's payment flow.
 */
public interface SubscriptionView extends wu {
    void onPaymentMethodSelected(OnlinePaymentMethod tabOnlinePaymentMethod);
    void onConfirm();
    void onResult(Object uiResult);
    void onCancel();
}
