/*
 * Runs on the result of a delete call. The value is cast to a Retrofit Response; a failed one goes
 * to ResultCallback kind 2. A successful one starts a create-payment request holding only the
 * stored order id, with the other four fields null. That request runs on the io scheduler and
 * reports on the main thread to ResultCallback kinds 0 and 1. Its Disposable joins the view
 * model's disposables.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.dao.entity.CreateMyketPaymentRequestModel;
import live.bodygram.android.view.subscription.result.PaymentResultViewModel;

import retrofit2.Response;

/**
 * The old payment deleted (PaymentResultClickListener case 0, another gateway's payment): the
 * order gets a Myket payment, as the Myket branch makes one. A deletion that the server refused
 * goes to the error kind 2.
 */
public final class DeletePaymentCallback implements Consumer<Object> {
    public final PaymentResultViewModel viewModel;
    public final String myketOrderId;
    public final int kind;

    public DeletePaymentCallback(PaymentResultViewModel viewModel, String myketOrderId, int kind) {
        this.viewModel = viewModel;
        this.myketOrderId = myketOrderId;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        // The cast throws ClassCastException for anything but a Response, so this consumer must
        // only subscribe to calls that emit one.
        if (!((Response<?>) value).isSuccessful()) {
            new ResultCallback(this.viewModel, 2).accept(value);
            return;
        }
        CreateMyketPaymentRequestModel model = new CreateMyketPaymentRequestModel(null, null, null, this.myketOrderId, null);
        this.viewModel.disposables.add(this.viewModel.repository.createMyketPayment(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback(this.viewModel, 0), new ResultCallback(this.viewModel, 1)));
    }
}
