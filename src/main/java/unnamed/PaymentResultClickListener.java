/*
 * Routes clicks on the payment result screen to a handler chosen by the action code fixed at
 * construction. Action 0 disables the action button. It then either creates a Myket payment for
 * the pending Myket order, or deletes the current order first. Results arrive on the main thread
 * in callbacks bound to the fragment's view model. Actions 1 to 4 finish the hosting activity. Any
 * other code loads payment details by transaction id, or shows an error when that id is empty.
 */
package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.CreateMyketPaymentRequestModel;
import live.bodygram.android.view.subscription.result.PaymentResultFragment;
import live.bodygram.android.view.subscription.result.PaymentResultViewModel;

public final class PaymentResultClickListener implements View.OnClickListener {
    public final PaymentResultFragment fragment;
    /**
     * Selects the branch in onClick: 0, one of 1 to 4, or any other value.
     */
    public final int action;

    public PaymentResultClickListener(PaymentResultFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 选择合适的 PaymentResultFragment 方法处理点击事件
        switch (this.action) {
            case 0:
                // Disabled before any request starts, so later taps on this button do nothing
                // while it stays disabled.
                this.fragment.binding.actionButton.setEnabled(false);
                // 根据支付来源处理不同的支付结果
                if (Intrinsics.areEqual(this.fragment.paymentSource, "myket")) {
                    // 支付来源为 Myket
                    PaymentResultViewModel viewModel = this.fragment.getViewModel();
                    String myketOrderId = this.fragment.pendingMyketOrderId;
                    // Only the Myket order id is filled in; the other four request fields are
                    // passed as null.
                    CreateMyketPaymentRequestModel model = new CreateMyketPaymentRequestModel(null, null, null, myketOrderId, null);
                    // The request runs on the io scheduler and its callbacks on the main thread.
                    // ResultCallback modes 0 and 1 receive success and error. The subscription is
                    // kept in the view model's disposables.
                    viewModel.disposables.addAll(viewModel.repository.createMyketPayment(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback(viewModel, 0), new ResultCallback(viewModel, 1)));
                } else {
                    // 其他支付来源
                    PaymentResultViewModel viewModel = this.fragment.getViewModel();
                    String orderId = this.fragment.orderId;
                    String myketOrderId = this.fragment.pendingMyketOrderId;
                    // The delete path needs both an order id and a non-empty pending Myket order
                    // id. If either is null, or the Myket id is empty, an error asks for a new
                    // payment instead.
                    if (orderId != null && myketOrderId != null && myketOrderId.length() != 0) {
                        // 获取 PaymentResultFragment 实例
                        PaymentResultFragment target = (PaymentResultFragment) viewModel.getFragment();
                        target.binding.actionButton.setEnabled(false);
                        // On success, DeletePaymentCallback gets the Myket order id along with the
                        // result; ResultCallback mode 2 receives any error.
                        viewModel.disposables.add(viewModel.repository.deletePayment(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeletePaymentCallback(viewModel, myketOrderId, 0), new ResultCallback(viewModel, 2)));
                    } else {
                        PaymentResultFragment target = (PaymentResultFragment) viewModel.getFragment();
                        target.showError(R.string.error_make_new_payment);
                    }
                }
                break;
            case 1:
                // Actions 1 through 4 all do the same thing: finish the hosting activity.
                this.fragment.requireActivity().finish();
                break;
            case 2:
                this.fragment.requireActivity().finish();
                break;
            case 3:
                this.fragment.requireActivity().finish();
                break;
            case 4:
                this.fragment.requireActivity().finish();
                break;
            default:
                PaymentResultFragment paymentResultFragment = this.fragment;
                // An empty transaction id shows a message instead of a request. getClass on the
                // message throws if getString returned null.
                if (paymentResultFragment.paymentTransactionId.length() == 0) {
                    String message = paymentResultFragment.getString(R.string.payment_transaction_id_is_empty);
                    message.getClass();
                    paymentResultFragment.showErrorMessage(message);
                } else {
                    paymentResultFragment.getViewModel().loadPaymentDetail(paymentResultFragment.paymentTransactionId);
                }
                break;
        }
    }

}
