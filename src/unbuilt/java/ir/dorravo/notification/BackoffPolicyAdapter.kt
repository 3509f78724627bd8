/*
 * Moshi adapter that maps BackoffPolicy values to and from their lowercase JSON names.
 */
package ir.dorravo.notification

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import unnamed.BackoffPolicy

internal class BackoffPolicyAdapter {
    /**
     * Any string other than these two names decodes to null instead of throwing an error.
     */
    @FromJson
    fun fromJson(json: String): BackoffPolicy? = when (json) {
        "exponential" -> BackoffPolicy.EXPONENTIAL
        "linear" -> BackoffPolicy.LINEAR
        else -> null
    }

    /**
     * Writes the lowercase name of the policy.
     */
    @ToJson
    fun toJson(backoffPolicy: BackoffPolicy): String = when (backoffPolicy) {
        BackoffPolicy.EXPONENTIAL -> "exponential"
        BackoffPolicy.LINEAR -> "linear"
        else -> ""
    }
}
