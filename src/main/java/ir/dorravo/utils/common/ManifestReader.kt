/*
 * Reads typed values from the manifest meta-data bundle, which is fetched once at construction and
 * may be null. Boolean lookups accept several encodings and reject anything else, while string
 * lookups return the stored text or a default.
 */
package ir.dorravo.utils.common

import android.os.Bundle
import java.util.Locale

/**
 * Utility class to retrieve metadata from manifest.
 */
internal class ManifestReader(applicationInfoHelper: ApplicationInfoHelper) {
    private val bundle = applicationInfoHelper.getManifestMetaData()

    @Suppress("WRONG_CONSTANT_CONDITION")
    fun readBoolean(
        key: String,
        defaultValue: Boolean = false
    ): Boolean {
        val value = bundle?.get(key)
        val exception = RuntimeException("Invalid value for key '$key' in manifest, should be either 'true' or 'false'")
        // A missing key or a null bundle gives defaultValue. "Yes" lowercases to "yes" and gives
        // true, while an Int 2 or a Float throws.
        return when (value) {
            is Boolean -> value
            is Int -> when (value) {
                0 -> false
                1 -> true
                else -> throw exception
            }
            is String -> when (value.lowercase(Locale.getDefault())) {
                "false", "0", "no" -> false
                "true", "1", "yes" -> true
                else -> throw exception
            }
            null -> defaultValue
            else -> throw exception
        }
    }

    fun readNonEmptyString(
        key: String,
        defaultValue: String? = null
    ): String? {
        // A null bundle yields null even when a default is given, and blank results, including a
        // blank default, become null.
        return bundle?.getString(key, defaultValue)?.takeIf { it.isNotBlank() }
    }

    fun readString(
        key: String,
        defaultValue: String? = null
    ): String? {
        return bundle?.getString(key, defaultValue)
    }
}
