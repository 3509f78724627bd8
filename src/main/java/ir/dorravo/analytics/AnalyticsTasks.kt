/*
 * Each analytics call becomes a task object that, when invoked, looks up the core and sends one
 * message. Event and revenue tasks wrap their fields in CustomEvent or Revenue. Attribute tasks
 * share SetAttributeTask, which records a non-null value with the user id provider and also sends
 * a UserAttributes message. The remaining tasks send an identify event, pass a push token to the
 * courier, or hand session data to a listener. Enum values go out under their @Json names, read by
 * reflection.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.CustomEvent
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserAttributes
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.sentry.MetrixCrashDetector

/**
 * The analytics calls' work, queued on the SDK's CPU thread: each hands a message to the core's
 * courier, which stores it and has it posted. Events and attributes wait for the buffer;
 * revenues go at once.
 */
internal abstract class AnalyticsTask : () -> Unit {
    /**
     * Subclasses do their work here, with a core that is known to exist.
     */
    abstract fun run(core: CoreComponent)

    override fun invoke() {
        // The core is looked up when the task runs, not when it is created; if it is missing, the
        // failure is reported and run is skipped.
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: return MetrixCrashDetector.report(logTag = "Analytics")
        run(core)
    }

    /**
     * BUFFER is the default, so only callers that pass IMMEDIATE, the revenue tasks, skip the
     * wait.
     */
    protected fun send(core: CoreComponent, message: Message, priority: SendPriority = SendPriority.BUFFER) =
        core.messageCourier().newMessage(message, priority)
}

internal class NewEventTask(private val slug: String, private val attributes: Map<String, Any>?) : AnalyticsTask() {
    /**
     * Attribute values are turned into text before sending, so 3 becomes "3".
     */
    override fun run(core: CoreComponent) = send(core, CustomEvent(slug = slug, attributes = attributes.asText()))
}

internal class NewEventByNameTask(private val name: String, private val attributes: Map<String, Any>?) : AnalyticsTask() {
    override fun run(core: CoreComponent) = send(core, CustomEvent(name = name, attributes = attributes.asText()))
}

internal class NewRevenueTask(private val slug: String, private val revenue: Double, private val currency: RevenueCurrency) : AnalyticsTask() {
    override fun run(core: CoreComponent) = send(core, Revenue(slug = slug, revenue = revenue, currency = currency), SendPriority.IMMEDIATE)
}

internal class NewRevenueByNameTask(private val name: String, private val revenue: Double, private val currency: RevenueCurrency) : AnalyticsTask() {
    override fun run(core: CoreComponent) = send(core, Revenue(name = name, revenue = revenue, currency = currency), SendPriority.IMMEDIATE)
}

/** One user attribute: kept with the user's ids (sent when the user is identified) and sent up. */
internal open class SetAttributeTask(private val key: String, private val value: Any?) : AnalyticsTask() {
    override fun run(core: CoreComponent) {
        // A null value is not registered with the provider, but it is still sent, so the server
        // sees null for that key.
        value?.let { core.userIdProvider().registerUserAttributes(mapOf(key to it)) }
        send(core, UserAttributes(mapOf(key to value)))
    }
}

internal class SetEmailTask(email: String?) : SetAttributeTask("email", email)
internal class SetFirstNameTask(firstName: String?) : SetAttributeTask("firstName", firstName)
internal class SetLastNameTask(lastName: String?) : SetAttributeTask("lastName", lastName)
internal class SetPhoneNumberTask(phoneNumber: String?) : SetAttributeTask("phoneNumber", phoneNumber)
internal class SetHashedEmailTask(hashedEmail: String?) : SetAttributeTask("hashedEmail", hashedEmail)
internal class SetHashedPhoneNumberTask(hashedPhoneNumber: String?) : SetAttributeTask("hashedPhoneNumber", hashedPhoneNumber)
internal class SetBirthdayTask(birthday: Long) : SetAttributeTask("birthday", birthday)
internal class SetGenderTask(gender: UserGender?) : SetAttributeTask("gender", gender?.let { UserGender::class.java.getField(it.name).getAnnotation(com.squareup.moshi.Json::class.java).name })
internal class SetCountryTask(country: String?) : SetAttributeTask("country", country)
internal class SetRegionTask(region: String?) : SetAttributeTask("region", region)
internal class SetLocalityTask(locality: String?) : SetAttributeTask("locality", locality)
internal class SetCityTask(city: String?) : SetAttributeTask("city", city)
internal class SetCustomAttributeTask(key: String, value: Any?) : SetAttributeTask(key, value)
internal class ChannelEnabledTask(channel: MessageChannel) : SetAttributeTask("channel${channel.jsonName()}", true)
internal class ChannelDisabledTask(channel: MessageChannel) : SetAttributeTask("channel${channel.jsonName()}", false)

/** The app's own id for its user goes up as an identify event. */
internal class SetUserCustomIdTask(private val customUserId: String?) : AnalyticsTask() {
    // An empty id is treated like null, so both send an identify event with no custom id.
    override fun run(core: CoreComponent) = send(core, Identify(customUserId?.ifEmpty { null }))
}

/** A new push token goes up at once. */
internal class SetFcmTokenTask(private val token: String?) : AnalyticsTask() {
    /**
     * The token does not go through send; it goes straight to the courier's own handler.
     */
    override fun run(core: CoreComponent) = core.messageCourier().pushTokenReceived(token)
}

internal class SetSessionIdListenerTask(private val listener: SessionIdListener) : AnalyticsTask() {
    /**
     * The first such call creates the session for this core, which advances the stored session
     * count.
     */
    override fun run(core: CoreComponent) = listener.onSessionIdChanged(AnalyticsSession.of(core).sessionId)
}

internal class SetSessionNumberListenerTask(private val listener: SessionNumberListener) : AnalyticsTask() {
    override fun run(core: CoreComponent) = listener.onSessionNumberChanged(AnalyticsSession.of(core).sessionNumber)
}

/** The app's listener for the user's id, as the core's listener. */
internal class UserIdListenerAdapter(private val listener: UserIdListener, @Suppress("UNUSED_PARAMETER") kind: Int) : ir.dorravo.UserIdListener {
    override fun onUserIdReceived(userId: String) = listener.onUserIdReceived(userId)
}

/**
 * A null map stays null, and each value becomes its toString, so true becomes "true" and 2.5
 * becomes "2.5".
 */
private fun Map<String, Any>?.asText(): Map<String, String>? = this?.mapValues { it.value.toString() }

private fun MessageChannel.jsonName(): String = MessageChannel::class.java.getField(name).getAnnotation(com.squareup.moshi.Json::class.java).name
