package live.bodygram.android.view.home.free_layer

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.OffsetDateTime
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.Content
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.OnlinePaymentMethod
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.dao.entity.PostItem
import live.bodygram.android.dao.entity.ResponseContainer
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.enums.OrdersType
import live.bodygram.android.view.StateSharedViewModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.ConstantsHolder
import unnamed.ErrorAwareView
import unnamed.ErrorLogger
import unnamed.FreeLayerState

/**
 * The free layer: the published highlights and posts, and what the user without a subscription
 * can do about the current sprint, which the user's orders and the registration window decide.
 * Every Rx subscription goes into disposables so it is released with the view model.
 */
class FreeLayerViewModel(
    repo: DataRepository,
    private val stateSharedViewModel: StateSharedViewModel,
) :
    BaseViewModel<ErrorAwareView>(repo) {

    // ────────── States ──────────
    /** The registration card's state; the screen and the Myket flow both write it. */
    @JvmField
    val sprintsState = MutableStateFlow<FreeLayerState>(FreeLayerState.INITIAL)
    val sprintsStateView: StateFlow<FreeLayerState> = sprintsState

    /** The published highlights, the first row of the screen. */
    @JvmField
    val highlightsState = MutableStateFlow(emptyList<HighlightItem>())

    /** The published posts, below the highlights. */
    @JvmField
    val postsState = MutableStateFlow(emptyList<PostItem>())

    /**
     * The body of the "new_registration_policy" content (searchQuery in the code), shown with the
     * open-registration and retry cards; empty when there is none.
     */
    var registrationPolicy = ""

    init {
        // Posts and the first highlights page (50 items) start loading as soon as the view model
        // exists, off the main thread, with results delivered on it. Either failing only leaves
        // its list empty.
        disposables.addAll(
            repository.getPosts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posts: ResponseContainer<List<PostItem>> -> postsState.value = posts.items }, ErrorLogger.DEFAULT),
            repository.getHighlights(
                true,
                1,
                50
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ highlights -> highlightsState.value = highlights.items }, ErrorLogger.DEFAULT)
        )
    }
    /**
     * Read once at construction; a later change of user is not reflected here.
     */
    val userId = repo.getUserId()

    /**
     * Static HTML shown when a payment fails; it is built once per view model instance.
     */
    val failureMessageHtml =
        "<h1 style=\"text-align:center; \"><span style=\"color: #e25041; \">\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641\u0640\u0640\u0640\u0642</span></h1>\n" +
        "<p style=\"text-align:center; \"><span style=\"color: #000000; \">\u067e\u0631\u062f\u0627\u062e\u062a\u062a \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f. \u0627\u0633\u062a\u0631\u0633 \u0646\u06af\u06cc\u0631\u06cc\u0627\u0627\u0627\u0627. \u062a\u0627 \u0645\u0647\u062a\u0627\u0628 \u0631\u0648 \u062f\u0627\u0631\u06cc \u063a\u0645 \u0646\u062f\u0627\u0631\u06cc. \u0627\u06af\u0631 \u067e\u0648\u0644 \u0627\u0632 \u062d\u0633\u0627\u0628\u062a \u06a9\u0645 \u0634\u062f\u0647 \u0628\u0627\u0634\u0647\u060c \u0646\u0647\u0627\u06cc\u062a\u0627 \u0638\u0631\u0641 \u06f7\u06f2 \u0633\u0627\u0639\u062a \u0628\u0647\u062a \u0628\u0631\u0645\u06cc\u06af\u0631\u062f\u0647.</span></p>\n" +
        "<p style=\"text-align:center; \"><span style=\"color: #000000; \">\u0646\u0641\u0633 \u0639\u0645\u06cc\u0642 \u0628\u06a9\u0634. \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646\u062a \u062e\u0627\u0645\u0648\u0634 \u0628\u0627\u0634\u0647. \u0627\u0632 \u062f\u0631\u0633\u062a\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a\u062a \u0648 \u06a9\u06cc\u0641\u06cc\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u062a \u0645\u0637\u0645\u0626\u0646 \u0634\u0648 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u06a9\u0645\u0647\u200c\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0631\u0648 \u0628\u0632\u0646 \u06a9\u0647 \u062c\u0627 \u0646\u0645\u0648\u0646\u06cc.</span></p>\n"


    /** Load current sprint */
    fun loadCurrentSprint() {
        // Each call adds a new subscription; repeated calls can deliver overlapping results in any
        // order.
        disposables.addAll(
            repository.getCurrentSprint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::loadOrders, ::onLoadError)
        )
    }

    /** Shows the load failure with its retry (LazyAction case 11 in the code). */
    fun retry() {
        sprintsState.value = FreeLayerState.Loading
        loadCurrentSprint()
    }

    /** The user's orders made while the sprint's registration was open decide its state. */
    fun loadOrders(currentSprint: SprintModel) {
        disposables.add(
            repository.getOrders(userId, currentSprint.registrationStartsAt, currentSprint.registrationEndsAt, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders -> onOrdersLoaded(orders, currentSprint) }, ::onLoadError)
        )
    }

    /** The sprint or the orders did not load: the error card with its retry. */
    fun onLoadError(error: Throwable) {
        Log.v("free layer", error.toString())
        sprintsState.value = FreeLayerState.Failure(R.string.ERR_SERVER_NOT_RESPONSE)
    }

    // ... was SprintOrderHandler kind 0
    fun onOrdersLoaded(response: OrdersResponseContainer, sprint: SprintModel) {
        val rejected = response.find(OrdersType.REJECTED)
        val pending = response.find(OrdersType.PENDING)
        val delivered = response.orders?.filter {
            // Unlike find, delivered orders also count free payments.
            it.payment?.type_IRI?.lowercase(Locale.ROOT) in listOf("zarinpalpayment", "freepayment", "seppayment", "myketpayment") &&
                it.status?.lowercase(Locale.ROOT) == OrdersType.DELIVERED.value.lowercase(Locale.ROOT)
        } ?: emptyList()
        // Delivered wins over pending, and pending over rejected. Only the first pending order is
        // launched, and that branch loads the contents only once its payment is verified.
        when {
            delivered.isNotEmpty() -> loadContents(sprint, OrdersType.DELIVERED)
            pending.isNotEmpty() -> launch(pending.first(), sprint)
            rejected.isNotEmpty() -> loadContents(sprint, OrdersType.REJECTED)
            else -> loadContents(sprint, null)
        }
    }

    /**
     * Keeps only orders paid by zarinpal, sep or myket whose status matches case-insensitively;
     * with null orders the result is empty.
     */
    private fun OrdersResponseContainer.find(status: OrdersType): List<Order> =
        orders?.filter {
            it.payment?.type_IRI?.lowercase(Locale.ROOT) in listOf("zarinpalpayment", "seppayment", "myketpayment") &&
                it.status?.lowercase(Locale.ROOT) == status.value.lowercase(Locale.ROOT)
        } ?: emptyList()

    /**
     * A pending order: a Myket one goes to Myket's purchase flow, whose key is "month_" plus the
     * price (a missing id or payment id becomes 0); a gateway's payment is verified with it.
     */
    private fun launch(order: Order, sprint: SprintModel) {
        if (order.payment?.type_IRI?.lowercase(Locale.ROOT) == "myketpayment") {
            sprintsState.value = FreeLayerState.MyketPurchase(
                "month_${order.price}",
                order.id ?: 0,
                order.id_iri.orEmpty(),
                order.payment.id ?: 0,
            )
        } else order.payment?.id_IRI?.let { url ->
            repository.verifyPayemnt(url.plus("/verify"))?.let { verification ->
                disposables.add(
                    verification
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ payment -> onPaymentVerified(payment, sprint) }, ::onLoadError)
                )
            }
        }
    }

    /**
     * The gateway's word on the pending payment: paid (its order delivered) gives the delivered
     * contents; anything else is a failed payment, which offers the retry while registration is
     * open.
     */
    fun onPaymentVerified(payment: OnlinePaymentMethod, sprint: SprintModel) {
        val paid = payment.status.equals(OrdersType.DELIVERED.value, ignoreCase = true)
        loadContents(sprint, if (paid) OrdersType.DELIVERED else OrdersType.REJECTED)
    }

    /** Load contents */
    fun loadContents(currentSprint: SprintModel, status: OrdersType?) {
        // A failed load shows the error card with its retry.
        disposables.addAll(
            repository.getContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { contents -> onContentsLoaded(contents.items, currentSprint, status) },
                    ::onLoadError
                )
        )
    }

    // ... was ResponseConsumer case 0
    /**
     * The registration state for now from the sprint's registration window, with the content
     * item the admin wrote for it; a delivered order replaces it, and a failed payment while
     * registration is open becomes the retry-payment card.
     */
    fun onContentsLoaded(items: List<Content>, sprint: SprintModel, type: OrdersType?) {
        // An empty item list sets the empty state and skips every lookup below.
        if (items.isEmpty()) {
            sprintsState.value = FreeLayerState.EMPTY
            return
        }
        // When several items share a name the last one wins; names are compared in lower case.
        fun item(name: String): Content? = items.lastOrNull { it.name?.lowercase(Locale.ROOT) == name }

        stateSharedViewModel.directOffBody = item("direct_off")?.body
        registrationPolicy = item("new_registration_policy")?.body.orEmpty()
        ConstantsHolder.noSubUserPath = item("path_nosub_user")?.body.orEmpty()

        // An empty or missing date counts as the epoch. Compared in whole seconds.
        fun seconds(date: String?): Long {
            if (date.isNullOrEmpty()) return 0L
            Log.v("free layer date", date)
            return OffsetDateTime.parse(date).toInstant().toEpochMilli() / 1000
        }
        val startTimeSec = seconds(sprint.registrationStartsAt)
        val endTimeSec = seconds(sprint.registrationEndsAt)
        val nowSec = System.currentTimeMillis() / 1000
        Log.v("free layer date", "$nowSec - $startTimeSec - $endTimeSec")

        // The registration window is [start, end). If now equals the end, no branch matches and
        // the empty state is used.
        var registrationState: FreeLayerState = when {
            nowSec < startTimeSec -> FreeLayerState.RegistrationNotStarted((startTimeSec - nowSec) * 1000, item("reg_not_started"))
            nowSec < endTimeSec -> FreeLayerState.RegistrationStarted(item("reg_started"))
            nowSec > endTimeSec -> FreeLayerState.RegistrationEnded(item("reg_ended"))
            else -> FreeLayerState.EMPTY
        }

        // --- Order type override ---
        if (type == OrdersType.DELIVERED) {
            registrationState = FreeLayerState.OrderDelivered(item("new_orders_delivered"))
        } else if (type == OrdersType.REJECTED && registrationState is FreeLayerState.RegistrationStarted) {
            registrationState = FreeLayerState.RetryPayment(
                Content(actionTitle = "\u067e\u0631\u062f\u0627\u062e\u062a \u062f\u0648\u0628\u0627\u0631\u0647", body = failureMessageHtml)
            )
        }
        sprintsState.value = registrationState
    }
}
