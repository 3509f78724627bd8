package ir.dorravo.notification.utils

import java.util.Random

internal object IdGenerator {
    private val random = Random()

    /**
     * Generate a string with latin alphabet and digits (0-9)
     */
    fun generateId(length: Int = 12): String {
        // 35 symbols: lowercase letters as written plus digits; each position is picked uniformly.
        val chars = "abcdefghijklmnopqrstuvxyz0123456789"
        val builder = StringBuilder()
        val random = Random()
        (1..length).forEach {
            builder.append(chars[random.nextInt(chars.length)])
        }
        return builder.toString()
    }

    /**
     * Generate a random integer id
     */

    fun generateIntegerId(): Int = random.nextInt()
}
