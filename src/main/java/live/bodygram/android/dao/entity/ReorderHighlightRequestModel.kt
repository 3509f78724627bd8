/*
 * Request payload holding a map from Int to Int, named positions.
 */
package live.bodygram.android.dao.entity

data class ReorderHighlightRequestModel(
    var positions: Map<Int, Int>,
)
