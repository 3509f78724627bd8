/*
 * One Consumer class serves three callbacks, chosen by kind. Kind 0 passes the value on to the
 * view model's Myket purchase. Every other kind ignores the value, turns the result screen's
 * action button back on and shows the server-not-responding error.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.OnlinePaymentMethod;
import live.bodygram.android.view.subscription.result.PaymentResultFragment;
import live.bodygram.android.view.subscription.result.PaymentResultViewModel;

/**
 * The answers of the payment result's Myket calls (PaymentResultClickListener case 0). Kind 0 takes
 * the Myket payment that the server made and hands it to Myket's purchase; kind 1 (the payment was
 * not made) and kind 2 (the old payment was not deleted) give the button back with the error.
 */
public final class ResultCallback implements Consumer<Object> {
    public final PaymentResultViewModel viewModel;
    public final int kind;

    public ResultCallback(PaymentResultViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Any kind except 0 falls into the error branch, so kinds 1 and 2 behave the same.
        if (this.kind == 0) {
            this.viewModel.purchaseOnMyket((OnlinePaymentMethod) value);
        } else {
            // The view model's fragment must be a PaymentResultFragment, or this cast throws
            // ClassCastException.
            PaymentResultFragment fragment = (PaymentResultFragment) this.viewModel.getFragment();
            fragment.binding.actionButton.setEnabled(true);
            fragment.showError(R.string.ERR_SERVER_NOT_RESPONSE);
        }
    }
}
