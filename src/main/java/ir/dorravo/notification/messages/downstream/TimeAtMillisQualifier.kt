package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonQualifier

/** Marks a Time that the JSON carries as a number of milliseconds. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TimeAtMillisQualifier
