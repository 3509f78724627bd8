package live.bodygram.android.view.subscription.result

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

/** The payment that the gateway returned from, as the server has it. */
class PaymentResultViewModel(dataRepository: DataRepository) : BaseViewModel<PaymentResultFragment>(dataRepository) {

    val paymentState = LiveEvent<OnlinePaymentMethod>()
    val errorState = LiveEvent<Throwable>()

    /** The server decides whether the payment went through; the gateway's status is not trusted. */
    fun loadPaymentDetail(transactionId: String) {
        disposables.add(repository.getPaymentDetailById(transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentState.value = it }, { errorState.value = it }))
    }
}
