package live.bodygram.android.view.home.free_layer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.enums.OrdersType
import live.bodygram.android.view.StateSharedViewModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.ErrorAwareView
import unnamed.ErrorLogger
import unnamed.FreeLayerConsumer
import unnamed.FreeLayerState
import unnamed.ResponseConsumer

/**
 * Holds three independent state flows; every Rx subscription goes into disposables so it is
 * released with the view model.
 */
class FreeLayerViewModel(
    repo: DataRepository,
    private val stateSharedViewModel: StateSharedViewModel,
) :
    BaseViewModel<ErrorAwareView>(repo) {

    // ────────── States ──────────
    private val _sprintsState        = MutableStateFlow(FreeLayerState.INITIAL)
    /**
     * Exposes the mutable flow itself, so collectors can also write to it.
     */
    val sprintsStateView             = _sprintsState

    private val _contentsState       = MutableStateFlow(emptyList<Any>())
    val contentsStateView            = _contentsState


    /**
     * Starts empty; filled only after loadCurrentSprint is called, never from init.
     */
    private val _currentSprintState  = MutableStateFlow(emptyList<Any>())
    val currentSprintStateView       = _currentSprintState

    var searchQuery = ""
    init {
        // Posts and the first highlights page (50 items) start loading as soon as the view model
        // exists, off the main thread, with results delivered on it.
        disposables.addAll(
            repository.getPosts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FreeLayerConsumer(this, 5),
                    FreeLayerConsumer(this, 6)
                ),
            repository.getHighlights(
                true,
                1,
                50
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FreeLayerConsumer(this, 2),
                    FreeLayerConsumer(this, 3)
                )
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

    /** Load contents */
    fun loadContents(currentSprint: SprintModel, status: OrdersType) {
        // Errors go only to the default logger, so a failed load leaves the contents state
        // unchanged.
        disposables.addAll(
            repository.getContents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ResponseConsumer(this, currentSprint, status, 0),
                    ErrorLogger.DEFAULT
                )
        )
    }

    /** Load current sprint */
    fun loadCurrentSprint() {
        // Each call adds a new subscription; repeated calls can deliver overlapping results in any
        // order.
        disposables.addAll(
            repository.getCurrentSprint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    FreeLayerConsumer(this, 0),
                    FreeLayerConsumer(this, 1)
                )
        )
    }


}
