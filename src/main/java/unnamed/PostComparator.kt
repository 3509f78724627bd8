/*
 * Sorts posts by ascending position, and a null position counts as 0. Posts with positions null, 2
 * and 1 sort as null, 1, 2.
 */
package unnamed

import live.bodygram.android.dao.entity.HighlightPost

/**
 * The order of a highlight's story photos: by their place in the highlight, as the server numbers
 * them (HighlightAdminResultHandler sorts each loaded page with it; 12 is the compiled comparator's
 * kind, and the only one).
 */
class PostComparator(val kind: Int) : Comparator<HighlightPost> {
    override fun compare(first: HighlightPost, second: HighlightPost): Int =
        (first.position ?: 0).compareTo(second.position ?: 0)
}
