/*
 * Reads and clicks Compose screens through their semantics. composeRoot searches the view tree
 * depth-first and returns the first Compose root it finds. If no child subtree holds one, it ends
 * in NoSuchElementException. Texts come from the merged semantics nodes, and a click invokes a
 * node's OnClick action. Every read and click first lets the main looper run, so the tree reflects
 * the latest recomposition.
 */
package live.bodygram.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/*
 * Compose screens read and clicked through their semantics tree, as Compose's own test rule
 * would (its ui-test artifacts are not served here).
 */

/** The Compose root at or under a view. */
fun composeRoot(view: View): RootForTest = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
    else -> throw NoSuchElementException("no Compose view")
}

/** Every text and content description on the screen, after recomposition. */
fun texts(root: RootForTest): List<String> {
    idleCompose()
    // true asks for the merged tree, so a button's child Text appears on the button's own node.
    return root.semanticsOwner.getAllSemanticsNodes(true).flatMap(::texts)
}

/** A node's texts and content descriptions: tap areas without text are named by their descriptions. */
fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The one node that shows the text. */
fun node(root: RootForTest, text: String): SemanticsNode {
    idleCompose()
    // single fails when no node, or more than one node, shows the text, so a text repeated on
    // screen needs another lookup.
    return root.semanticsOwner.getAllSemanticsNodes(true).single { text in texts(it) }
}

fun isClickable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null

/**
 * Enabled means the Disabled property is absent, so a node with no such property at all counts as
 * enabled.
 */
fun isEnabled(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Disabled) == null

/** Clicks an enabled node, as a tap would. */
fun click(node: SemanticsNode) {
    assertTrue("not enabled: ${texts(node)}", isEnabled(node))
    // Fails in two cases: when the node has no OnClick action, because the indexed get throws, and
    // when the action returns false.
    assertEquals(true, node.config[SemanticsActions.OnClick].action?.invoke())
    idleCompose()
}

/** Recomposition waits for the next frame, which the paused main looper gets as time passes. */
fun idleCompose() {
    // idleFor moves the paused looper's clock 100 ms forward and runs what falls due, which covers
    // a pending frame callback.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
