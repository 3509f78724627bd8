/*
 * Draws the free layer screen in Compose: a top bar holding a comments icon, over one scrolling
 * column. The column's first section is chosen from the view model's sprint state, and the
 * highlights and posts always follow it. FreeLayerScreen collects the view model's flows, starts
 * the first sprint load and runs the purchase effect, which writes a Message state back into the
 * view model on a failed outcome. Every click leads out to the fragment or the view model. Apart
 * from the unread flag and the countdown's seconds, the composables keep no state of their own.
 */
@file:JvmName("FreeLayerComposables")

package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.delay
import live.bodygram.android.R
import live.bodygram.android.dao.entity.Content
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.PostItem
import live.bodygram.android.view.home.free_layer.FreeLayerFragment
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel

/*
 * The free layer's screen, which the app's code keeps in FreeLayerContent (the bar and its
 * surface), FreeLayerPanel (the scrolling column), ScreenContent mode 2 (the comments action)
 * and FreeLayerErrorLambda label 1 (the Myket payment's outcome). The column shows the card of
 * the registration state, then the highlights, then the posts.
 */

private val TOOLBAR_HEIGHT = 42.dp
/**
 * Every section pads by this value, so changing it re-spaces the whole column.
 */
private val CARD_PADDING = 16.dp

/**
 * The whole screen: the bar above the panel. The current sprint is asked for once, when the
 * view model has not asked yet; the view model keeps the answer across view recreations.
 */
@Composable
fun FreeLayerScreen(fragment: FreeLayerFragment) {
    val viewModel = fragment.getViewModel()
    val context = LocalContext.current
    val state by viewModel.sprintsStateView.collectAsState()
    val highlights by viewModel.highlightsState.collectAsState()
    val posts by viewModel.postsState.collectAsState()
    // Unread comments switch the icon; nothing in the present code sets it.
    val hasUnreadComments = remember { mutableStateOf(false) }
    // Setting Loading before the call marks the request as made. A composition that starts again,
    // for example after the view is recreated, finds Loading rather than Initial and starts no
    // second load.
    LaunchedEffect(viewModel) {
        if (viewModel.sprintsState.value == FreeLayerState.Initial) {
            viewModel.sprintsState.value = FreeLayerState.Loading
            viewModel.loadCurrentSprint()
        }
    }
    // Called on every composition; the effect inside is keyed on the state, so a purchase starts
    // only when a new purchase state arrives.
    MyketPurchaseEffect(state, viewModel)
    Scaffold(topBar = { Surface { FreeLayerToolbar(viewModel, context, hasUnreadComments) } }) { innerPadding ->
        FreeLayerPanel(
            innerPadding, state, viewModel.registrationPolicy, highlights, posts,
            onHighlightClick = { item -> fragment.openHighlight(item, highlights) },
            onRegister = fragment::openSubscription,
            onRetry = viewModel::retry,
        )
    }
}

/** The bar: 42 dp high in the toolbar colour, with only the comments action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeLayerToolbar(viewModel: FreeLayerViewModel, context: Context, hasUnreadComments: MutableState<Boolean>) {
    // The title slot is empty; the bar exists to hold the action, with 4 dp kept at its end.
    TopAppBar(
        title = {},
        modifier = Modifier.height(TOOLBAR_HEIGHT).padding(end = 4.dp),
        actions = { CommentsAction(viewModel, context, hasUnreadComments) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.colorToolbar)),
    )
}

/**
 * The comments icon (ScreenContent mode 2), drawn only when the app has a live tab; its unread
 * variant while hasUnreadComments is true.
 */
@Composable
fun CommentsAction(viewModel: FreeLayerViewModel, context: Context, hasUnreadComments: MutableState<Boolean>) {
    // Returning early composes nothing, so without a live tab the bar shows no action at all.
    if (!viewModel.repository.isLiveTabExist()) {
        return
    }
    Box(
        // TODO lead: the tap opens the live class's comments (ContextAction case 9 with the
        // context), which are not in the build.
        modifier = Modifier.size(TOOLBAR_HEIGHT).clickable { context.hashCode() },
        contentAlignment = Alignment.Center,
    ) {
        // Color.Unspecified applies no tint, so both drawables keep their own colours.
        Icon(
            painter = painterResource(if (hasUnreadComments.value) R.drawable.ic_comments_unread else R.drawable.ic_comments),
            contentDescription = "comments",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
    }
}

/**
 * The scrolling column under the bar: the registration card chosen by the state, then the
 * highlights and the posts.
 */
@Composable
fun FreeLayerPanel(
    innerPadding: PaddingValues,
    state: FreeLayerState,
    registrationPolicy: String,
    highlights: List<HighlightItem>,
    posts: List<PostItem>,
    onHighlightClick: (HighlightItem) -> Unit,
    onRegister: () -> Unit,
    onRetry: () -> Unit,
) {
    // Only the Scaffold's top padding is applied, so the column starts below the bar. The whole
    // column scrolls as one, not each section.
    Column(
        Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding())
            .background(colorResource(R.color.color_fd))
            .verticalScroll(rememberScrollState())
    ) {
        // The when is exhaustive over the sealed state, so adding a subclass will not compile
        // until it gets a branch here.
        when (state) {
            // Loading, and Myket's purchase under way, share one section.
            FreeLayerState.Initial, FreeLayerState.Loading, is FreeLayerState.MyketPurchase -> LoadingSection()
            // Empty draws no card, but the highlights and posts below still show.
            FreeLayerState.Empty -> {}
            is FreeLayerState.RegistrationNotStarted -> {
                // Passing null as the action hides the card's button even when the item names one.
                ContentCard(state.content, null)
                CountdownText(state.remainingMillis)
            }
            is FreeLayerState.RegistrationStarted -> {
                // Only the started and retry states pass onRegister, so only they can show a
                // button, and only they add the policy text.
                ContentCard(state.content, onRegister)
                PolicyText(registrationPolicy)
            }
            is FreeLayerState.RegistrationEnded -> ContentCard(state.content, null)
            is FreeLayerState.OrderDelivered -> ContentCard(state.content, null)
            is FreeLayerState.RetryPayment -> {
                ContentCard(state.content, onRegister)
                PolicyText(registrationPolicy)
            }
            is FreeLayerState.Message -> MessageText(stringResource(state.message))
            is FreeLayerState.Failure -> {
                // Failure adds a retry button under its message; Message shows the same text with
                // no button.
                MessageText(stringResource(state.message))
                Button(onClick = onRetry, modifier = Modifier.padding(CARD_PADDING)) {
                    Text(stringResource(R.string.free_layer_retry))
                }
            }
        }
        // Drawn after every state, loading and failure included, so the lists never wait on the
        // sprint.
        FreeLayerHighlights(highlights, onHighlightClick)
        FreeLayerPosts(posts)
    }
}

@Composable
private fun LoadingSection() {
    Box(Modifier.fillMaxWidth().padding(CARD_PADDING), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * An admin's content item: its HTML body as text and, when the screen offers something to do and
 * the item names a button, that button. A missing item shows nothing.
 */
@Composable
fun ContentCard(content: Content?, onAction: (() -> Unit)?) {
    // A null item returns before anything is drawn, so the card takes no space.
    content ?: return
    Column(Modifier.fillMaxWidth().padding(CARD_PADDING), horizontalAlignment = Alignment.CenterHorizontally) {
        content.body?.let { body ->
            Text(HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(), textAlign = TextAlign.Center)
        }
        val actionTitle = content.actionTitle
        // Both conditions must hold: an action with a null or empty title, or a title with no
        // action, shows no button.
        if (onAction != null && !actionTitle.isNullOrEmpty()) {
            Button(onClick = onAction, modifier = Modifier.padding(top = CARD_PADDING)) {
                Text(actionTitle)
            }
        }
    }
}

/** The time left until registration opens, as days and hh:mm:ss, ticking each second. */
@Composable
fun CountdownText(remainingMillis: Long) {
    // remember is keyed on remainingMillis, so a new value from the state restarts the count.
    // Milliseconds are floored to whole seconds, so 90500 becomes 90.
    var remainingSeconds by remember(remainingMillis) { mutableLongStateOf(remainingMillis / 1000) }
    // Keyed the same way, the loop restarts with a new value, stops at zero and is cancelled when
    // the text leaves composition.
    LaunchedEffect(remainingMillis) {
        while (remainingSeconds > 0) {
            delay(1000)
            remainingSeconds--
        }
    }
    // Days are whole 86400-second blocks and the rest shows as hh:mm:ss, so 90061 seconds gives 1
    // day and 01:01:01. Locale.ENGLISH keeps the digits ASCII whatever the device language is.
    val text = stringResource(
        R.string.free_layer_registration_countdown,
        remainingSeconds / 86_400,
        String.format(java.util.Locale.ENGLISH, "%02d:%02d:%02d", remainingSeconds / 3600 % 24, remainingSeconds / 60 % 60, remainingSeconds % 60),
    )
    MessageText(text)
}

@Composable
private fun PolicyText(registrationPolicy: String) {
    // An empty policy draws nothing rather than a padded blank line.
    if (registrationPolicy.isNotEmpty()) {
        MessageText(HtmlCompat.fromHtml(registrationPolicy, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim())
    }
}

@Composable
private fun MessageText(text: String) {
    Text(text, modifier = Modifier.fillMaxWidth().padding(CARD_PADDING), textAlign = TextAlign.Center)
}

/**
 * The highlights in a row, each by its title, tapped to open its story. At most 50 are loaded,
 * so the row composes them all and scrolls.
 */
@Composable
fun FreeLayerHighlights(highlights: List<HighlightItem>, onClick: (HighlightItem) -> Unit) {
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        // A Row composes every title at once. A null title shows as empty text that can still be
        // tapped.
        highlights.forEach { item ->
            Text(
                text = item.title.orEmpty(),
                modifier = Modifier.padding(8.dp).clickable { onClick(item) }
            )
        }
    }
}

/** The posts, each by its attachment's name. */
@Composable
fun FreeLayerPosts(posts: List<PostItem>) {
    Column {
        // A post shows its attachment's name, falling back to the cover's name when it has no
        // attachment. With neither, the row is empty text.
        posts.forEach { post ->
            Text(
                text = post.attachment?.originalName ?: post.cover?.originalName.orEmpty(),
                modifier = Modifier.fillMaxWidth().padding(horizontal = CARD_PADDING, vertical = 8.dp)
            )
        }
    }
}

/**
 * Myket's purchase of a pending Myket order (FreeLayerErrorLambda label 1): an unpaid outcome
 * puts the Myket payment error in place of the card.
 */
@Composable
fun MyketPurchaseEffect(state: FreeLayerState, viewModel: FreeLayerViewModel) {
    // Keyed on the state. Equal data-class values count as the same key, so recomposing with the
    // same purchase does not start it again, while writing a new state cancels this one.
    LaunchedEffect(state) {
        if (state is FreeLayerState.MyketPurchase) {
            // The payload joins the order IRI and the payment id: an IRI X and payment id 9 give
            // "order:X&payment_id:9".
            val status = MyketBilling.purchase(state.sku, "order:${state.orderIri}&payment_id:${state.paymentId}")
            // Only a failed outcome changes the state. Any other outcome leaves the purchase state
            // in place, and with it the loading section, until something else writes the state.
            if (status is PaymentFailedStatus) {
                viewModel.sprintsState.value = FreeLayerState.Message(R.string.myket_payment_error)
            }
        }
    }
}
