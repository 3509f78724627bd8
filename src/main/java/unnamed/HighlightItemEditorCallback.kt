/*
 * Fits the (Intent) -> Unit callback that HighlightItemEditorPicker.start takes; the fragment is
 * kept only to reach galleryLauncher, and any kind other than 1 drops the intent without error.
 */
package unnamed

import android.content.Intent
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment

/**
 * The highlight editor's picker callbacks by kind; kind 1 launches the picker's intent with the
 * screen's gallery launcher.
 */
class HighlightItemEditorCallback(private val fragment: HighlightItemEditorFragment, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        when (kind) {
            1 -> fragment.galleryLauncher.launch(intent)
        }
    }
}
