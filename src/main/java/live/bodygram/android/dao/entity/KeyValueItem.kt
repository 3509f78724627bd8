/*
 * Pairs a String key with a String value, and equality compares both of them.
 */
package live.bodygram.android.dao.entity

data class KeyValueItem(
	val key: String,
	val value: String
)
