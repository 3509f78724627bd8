/*
 * Keeps the subscription flow's requests and results. Each method sends a repository call on the
 * io scheduler and returns to the main thread. It then publishes the outcome into one of the
 * LiveEvent fields the screens observe. Every subscription goes into disposables, so clearing the
 * model stops all of them. placeOrderAndPay and uploadBankReceipt chain two or three calls with
 * flatMap, and they write order and receiptImage from inside the chain before the result reaches
 * the main thread. paymentInProgress and order together decide whether a repeat payment edits the
 * placed order or creates a new one.
 */
package live.bodygram.android.view.subscription

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetSprintsModel
import live.bodygram.android.dao.entity.CreateOnlinePaymentRequestModel
import live.bodygram.android.dao.entity.MakeOrderRequestModel
import live.bodygram.android.dao.entity.MakePaymentRequestModel
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.PaymentImage
import live.bodygram.android.dao.entity.PaymentMethod
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.view.base.BaseViewModel
import okhttp3.MultipartBody
import unnamed.LiveEvent
import unnamed.SubscriptionView

/**
 * The subscription flow's state, shared by its screens at the activity's scope: the plans the
 * user picks, the order placed for them, and the online payment that pays it.
 */
class SubscriptionViewModel(dataRepository: DataRepository) : BaseViewModel<SubscriptionView>(dataRepository) {

    /** The orderable sprints; kept here, so the choices outlive the plans screen. */
    val sprints = ArrayList<SprintModel>()
    /**
     * loadSprints publishes the whole response here. No method of this class fills the sprints
     * list.
     */
    val sprintsState = LiveEvent<ApiGetSprintsModel.Sprints>()
    /** The policy text (HTML) from the contents, for the policy screen. */
    val orderState = LiveEvent<String>()
    /**
     * Receives the method items, or an empty list when the response or its items is null, so
     * observers never get null.
     */
    val paymentMethodsState = LiveEvent<List<PaymentMethod?>>()
    /** The gateway page of a started online payment. */
    val paymentUrlState = LiveEvent<String>()
    /**
     * Receives the failures of loadSprints, loadPaymentMethods, placeOrderAndPay and
     * deleteBankReceipt. Receipt upload failures go to paymentResultState instead.
     */
    val errorState = LiveEvent<Throwable>()

    /** True once the bank receipt is sent (or its upload cancelled or the photo deleted); its order then waits for the transfer's check. */
    val receiptState = LiveEvent<Boolean>()
    /** True when the receipt did not go up (no pending order, or a failed request). */
    val paymentResultState = LiveEvent<Boolean>()
    /** The receipt photo that went up, until it is deleted. */
    var receiptImage: PaymentImage? = null
    /** The receipt photo, kept for a retry. */
    var receiptPart: MultipartBody.Part? = null
    /**
     * Held apart from disposables so that this one upload can be disposed on its own.
     */
    var uploadDisposable: Disposable? = null

    /** The order placed on the payment screen; a second tap edits it instead of placing another. */
    var order: Order? = null
    /**
     * Becomes true once a payment URL arrives. From then on, if order has an id, placeOrderAndPay
     * edits that order instead of creating another.
     */
    var paymentInProgress = false

    fun loadSprints() {
        view.showLoading(true)
        // Passes null and true to getAvailableSprints. Loading is hidden on both success and
        // failure, so the spinner never outlives the response.
        disposables.add(repository.getAvailableSprints(null, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.hideLoading(); sprintsState.value = it }, { view.hideLoading(); errorState.value = it }))
    }

    /**
     * Unlike the other loads, this one shows no loading.
     */
    fun loadPaymentMethods() {
        disposables.add(repository.getPaymentMethods().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentMethodsState.value = it?.items.orEmpty() }, { errorState.value = it }))
    }

    /**
     * Places the order (or edits the one already placed), then starts its online payment through
     * the gateway type (the payment method's name, e.g. zarinpalpayment).
     */
    fun placeOrderAndPay(request: MakeOrderRequestModel, paymentType: String) {
        view.showLoading(true)
        val placed = order?.id
        // For example, the first call has paymentInProgress false, so it goes to makeOrder. After
        // a URL has been shown, a second call with order id 42 goes to editOrder(42, request). An
        // order without an id is created anew even in mid-payment.
        val call = if (paymentInProgress && placed != null) repository.editOrder(placed, request) else repository.makeOrder(request)
        disposables.add(call.flatMap { order ->
            this.order = order
            // Uses the order's IRI when present, and otherwise builds one from its id: id 42 gives
            // /orders/42. The gateway request runs only after the order call succeeds. A failed
            // order skips it and ends in errorState.
            repository.createOnlinePaymentRequest(paymentType, CreateOnlinePaymentRequestModel(order.id_iri ?: "/orders/${order.id}"))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ payment: OnlinePaymentMethod ->
                view.hideLoading()
                paymentInProgress = true
                // A null URL is published as an empty string.
                paymentUrlState.value = payment.paymentUrl.orEmpty()
            }, { view.hideLoading(); errorState.value = it }))
    }

    /**
     * The bank transfer's receipt: the photo is stored, then a transfer payment names it for the
     * user's pending order, which stays pending until the transfer is checked.
     */
    fun uploadBankReceipt(part: MultipartBody.Part) {
        // Stored before any request, so a failed upload can be retried with the same part.
        receiptPart = part
        // Runs getPendingOrder, then the image upload, then makePayment, each only after the one
        // before it succeeds.
        val upload = repository.getPendingOrder(repository.getUserId()).flatMap { pending ->
            val order = pending.orders?.firstOrNull() ?: throw NoSuchElementException("No pending order")
            // Only the first pending order is paid. An empty or null list throws, which ends the
            // chain in paymentResultState before any photo is uploaded.
            repository.uploadBankReceiptImage(part).flatMap { image ->
                receiptImage = image
                // receiptImage is set as soon as the upload succeeds, so it stays set even if
                // makePayment then fails. The payment names the image as /payment_images/ plus its
                // id, for example /payment_images/7.
                repository.makePayment(MakePaymentRequestModel(order.id_iri ?: "/orders/${order.id}", "/payment_images/${image.id}"))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ receiptState.value = true }, { view.hideLoading(); paymentResultState.value = true })
        uploadDisposable = upload
        disposables.add(upload)
    }

    /** The yes of the receipt's delete dialog: the photo is deleted at the server, and its slot emptied. */
    fun deleteBankReceipt(id: Long) {
        view.showLoading(true)
        // receiptImage is cleared and receiptState set only on success. A failed delete keeps the
        // photo and reports to errorState.
        disposables.add(repository.deleteBankReceiptImage(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.hideLoading(); receiptImage = null; receiptState.value = true }, { view.hideLoading(); errorState.value = it }))
    }
}
