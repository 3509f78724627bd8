/*
 * Sets the drawable on the image view once, at construction, and keeps a map from layer name to a
 * part holding an alpha. findPart creates parts on first lookup and nothing removes them. So
 * visibleParts returns, in first-lookup order, every name looked up so far whose alpha is above
 * zero.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

/** One named layer of the body picture (say "body_arm_filled"); alpha 0 hides it, 1 shows it. */
class BodyShapeVectorPart(val name: String) {
    /**
     * Starts at 0, so a part that was only looked up counts as hidden.
     */
    var alpha = 0f
}

/**
 * The body picture of the measurement forms: the drawable on the image view, and the state of
 * each named layer (empty, filled, selected, error for each body part) as the form sets it. The
 * framework gives no access to a vector drawable's groups, so the layers' states are kept here for
 * the form to read back; the picture itself is drawn as the drawable is.
 */
class BodyShapeVectorHelper(context: Context, drawableRes: Int, val imageView: ImageView) {
    private val parts = LinkedHashMap<String, BodyShapeVectorPart>()

    init {
        imageView.setImageDrawable(context.getDrawable(drawableRes))
    }

    /** The layer by its name, made on first use with alpha 0. */
    fun findPart(name: String): BodyShapeVectorPart? = parts.getOrPut(name) { BodyShapeVectorPart(name) }

    /** The names of the layers that are showing. */
    fun visibleParts(): List<String> = parts.values.filter { it.alpha > 0f }.map { it.name }
}
