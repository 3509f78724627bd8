/*
 * Produces random identifiers: a string of the requested length built from a fixed alphabet of
 * lowercase letters and digits, or a plain random Int.
 */
package ir.dorravo.utils.common

import java.util.Random

internal object IdGenerator {

    private val random = Random()

    fun generateId(length: Int = 12): String {
        val sb = StringBuilder()
        val pattern = "abcdefghijklmnopqrstuvxyz0123456789"
        val random = Random()
        for (i in 1..length) {
            try {
                sb.append(pattern[random.nextInt(pattern.length)])
            } catch (e: Exception) {
                // Falls back to a single digit from 0 to 9 if picking a character throws.
                sb.append(random.nextInt(10))
            }
        }
        return sb.toString()
    }

    fun generateIntegerId(): Int = random.nextInt()
}
