/*
 * Loads and verifies a returned payment for PaymentResultFragment. Both the detail load and the
 * verify step publish into paymentState, which the fragment renders, and their failures go to
 * errorState. purchaseOnMyket calls MyketBilling.purchase on the calling thread and waits for its
 * status. When that purchase fails, it calls the attached fragment directly instead of going
 * through the events.
 */
package live.bodygram.android.view.subscription.result

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent
import unnamed.MyketBilling
import unnamed.PaymentFailedStatus

/** The payment that the gateway returned from, as the server has it. */
class PaymentResultViewModel(dataRepository: DataRepository) : BaseViewModel<PaymentResultFragment>(dataRepository) {

    val paymentState = LiveEvent<OnlinePaymentMethod>()
    val errorState = LiveEvent<Throwable>()

    fun getFragment(): Any = view

    /** The server decides whether the payment went through; the gateway's status is not trusted. */
    fun loadPaymentDetail(transactionId: String) {
        disposables.add(repository.getPaymentDetailById(transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentState.value = it }, { errorState.value = it }))
    }

    /**
     * The Myket payment that the server made for the order goes to Myket's purchase of the month
     * (its sku is "month_" and the price, as the free layer's); a purchase that Myket reports paid
     * is verified at the server, which then shows it; an unpaid one shows the Myket payment and
     * Myket's error.
     */
    fun purchaseOnMyket(payment: OnlinePaymentMethod) {
        // The sku is month_ plus the amount: an amount of 120000 gives month_120000. The payment
        // also goes along as its payload string. Only a PaymentFailedStatus result counts as
        // failure.
        if (MyketBilling.purchase("month_${payment.amount}", payment.toMyketPayloadString()) is PaymentFailedStatus) {
            view.showPayment(payment)
            view.showError(R.string.myket_payment_error)
        } else {
            // A payment without an id is verified as id 0. The verified payment replaces the shown
            // one through paymentState.
            disposables.add(repository.verifyMyketPayment(payment.id ?: 0)!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ paymentState.value = it }, { errorState.value = it }))
        }
    }
}
