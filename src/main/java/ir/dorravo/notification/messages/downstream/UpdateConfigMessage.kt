/*
 * Carries config entries to set and keys to remove; each side defaults to empty when missing from
 * the JSON.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UpdateConfigMessage(
    @Json(name = "update")
    @JvmField val updateValues: Map<String, String> = emptyMap(),

    @Json(name = "remove")
    @JvmField val removeValues: List<String> = emptyList()
)
