/*
 * Wraps a single mutable comment string, which cannot be null.
 */
package live.bodygram.android.dao.entity

data class ApiReqComment(var comment: String)
