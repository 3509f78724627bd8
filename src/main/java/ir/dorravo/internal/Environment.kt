/*
 * Release environments, whose toString gives the lowercase name, e.g. STABLE gives stable.
 */
package ir.dorravo.internal

import java.util.Locale

internal enum class Environment {
    DEVELOPMENT,
    ALPHA,
    BETA,
    STABLE;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
