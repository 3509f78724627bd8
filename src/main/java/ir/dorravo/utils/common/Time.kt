/*
 * Represents a duration as an amount plus a TimeUnit. Equality, hashing, ordering and arithmetic
 * all work on its millisecond value, so seconds(1) equals millis(1000). Arithmetic results are
 * always in milliseconds, and top-level factories and Long extensions build instances.
 */
package ir.dorravo.utils.common

import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * An util class to keep a time period information.
 */
open class Time(val time: Long, val timeUnit: TimeUnit) {
    constructor(time: Int, timeUnit: TimeUnit) :
            this(time.toLong(), timeUnit)

    fun abs() =
        Time(abs(time), timeUnit)

    /**
     * Splits the millisecond value into days down to milliseconds and skips zero parts. For
     * example, 90061001 gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds", and 90000 gives
     * " 1 minutes 30 seconds" with a leading space. Negative values pass no > 0 check and give an
     * empty string.
     */
    fun bestRepresentation(): String {
        val millis = toMillis()
        if (millis == 0L) {
            return "0"
        }
        var result = ""
        var rem = 0L
        val days: Long = millis / (24 * 60 * 60 * 1000)
        if (days > 0) {
            result += "$days days"
        }
        rem = millis % (24 * 60 * 60 * 1000)
        val hours: Long = rem / (60 * 60 * 1000)
        if (hours > 0) {
            result += " $hours hours"
        }
        rem %= (60 * 60 * 1000)
        val minutes: Long = rem / (60 * 1000)
        if (minutes > 0) {
            result += " $minutes minutes"
        }
        rem %= (60 * 1000)
        val seconds: Long = rem / (1000)
        if (seconds > 0) {
            result += " $seconds seconds"
        }
        rem %= 1000
        if (rem > 0) {
            result += " $rem milliseconds"
        }
        return result
    }

    operator fun compareTo(other: Time): Int {
        return toMillis().compareTo(other.toMillis())
    }

    override fun equals(other: Any?): Boolean {
        return other is Time && toMillis() == other.toMillis()
    }

    /**
     * Hashes the same millisecond value that equals compares, so equal instances in different
     * units hash alike.
     */
    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    operator fun minus(other: Time): Time {
        return Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Both operands are converted to milliseconds first, so hours(1) + minutes(30) gives
     * millis(5400000).
     */
    operator fun plus(other: Time): Time {
        return Time(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * TimeUnit conversions truncate toward zero, so hours(47).toDays() is 1.
     */
    fun toDays(): Long {
        return timeUnit.toDays(time)
    }

    fun toHours(): Long {
        return timeUnit.toHours(time)
    }

    fun toMillis(): Long {
        return timeUnit.toMillis(time)
    }

    fun toMinutes(): Long {
        return timeUnit.toMinutes(time)
    }

    fun toSeconds(): Long {
        return timeUnit.toSeconds(time)
    }

    /**
     * Prints only the millisecond count, so minutes(2) shows as 120000.
     */
    override fun toString(): String {
        return toMillis().toString()
    }
}

fun nowMillis(): Long = System.currentTimeMillis()

/** The current time since the epoch. */
fun now(): Time = millis(nowMillis())

fun millis(time: Long) = Time(time, TimeUnit.MILLISECONDS)
fun seconds(time: Long) = Time(time, TimeUnit.SECONDS)
fun minutes(time: Long) = Time(time, TimeUnit.MINUTES)
fun hours(time: Long) = Time(time, TimeUnit.HOURS)
fun days(time: Long) = Time(time, TimeUnit.DAYS)

val Long.millis get() = millis(this)
val Long.seconds get() = seconds(this)
