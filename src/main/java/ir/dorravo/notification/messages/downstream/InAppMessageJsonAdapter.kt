/*
 * Reads and writes an InAppMessage as a JSON object with snake_case keys, using Moshi adapters
 * fetched once in the constructor. fromJson matches each key against a fixed Options table and
 * stores the values in locals. It also keeps a bit mask of which defaulted parameters appeared. If
 * all of them appeared it calls the primary constructor; otherwise it calls a defaults-aware
 * constructor found by reflection. toJson writes every property back under the same keys, and the
 * only mutable state is the cached reflective constructor.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp.RedisplayStats
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

internal class InAppMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppMessage>() {
    /**
     * Key order fixes the index that selectName returns, and those indexes are the bit positions
     * in fromJson's mask. Reordering, inserting or removing a key means updating the when branches
     * and the -4089 check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "track_id", "campaignId", "content", "delay_until",
        "delay", "tag", "preview", "allow_multi_publish",
        "redisplay_stats",
        "is_trigger_changed",
        "is_displayed_in_session",
        "is_finished"
    )

    /**
     * Shared by track_id and campaignId; the last argument only labels the property in Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "messageId"
    )

    private val inAppMessageContentAdapter: JsonAdapter<InAppMessageContent> = moshi.adapter(
        InAppMessageContent::class.java,
        emptySet(), "content"
    )

    /**
     * Shared by delay_until and tag, both of which may hold an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "delayUntil"
    )

    /**
     * Time values are resolved through the TimeAtMillisQualifier qualifier, not a plain Time adapter.
     */
    private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> = moshi.adapter(
        Time::class.java,
        setOf(TimeAtMillisQualifier()), "delay"
    )

    /**
     * Shared by all five boolean keys; fromJson throws on a JSON null for any of them instead of
     * falling back to the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isPreview"
    )

    private val inAppMessageRedisplayStatsAdapter: JsonAdapter<RedisplayStats> = moshi.adapter(
        RedisplayStats::class.java,
        emptySet(), "redisplayStats"
    )

    /**
     * Filled on the first fromJson call that needs defaults. Concurrent first calls may each look
     * it up, and whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<InAppMessage>? = null
    /**
     * A null from a required field's adapter fails at once with unexpectedNull, while a required
     * key absent from the object fails after endObject with missingProperty. Nullable fields
     * accept an explicit null and still clear their mask bit, so null and absent stay
     * distinguishable.
     */
    override fun fromJson(reader: JsonReader): InAppMessage {
        var messageId: String? = null
        var campaignId: String? = null
        var inappMessageContent: InAppMessageContent? = null
        var delayUntil: String? = null
        var delay: Time? = null
        var tag: String? = null
        var isPreview: Boolean = false
        var allowDuplicates: Boolean = false
        var redisplayStats: RedisplayStats? = null
        var isTriggerChanged: Boolean = false
        var isDisplayedInSession: Boolean = false
        var isFinished: Boolean = false
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bits 0 to 2 are never cleared because these three parameters have no default; a
                // repeated key simply overwrites the earlier value.
                0 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageId", "track_id", reader)
                1 -> campaignId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("campaignId", "campaignId", reader)
                2 -> inappMessageContent = inAppMessageContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                3 -> {
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 even when the value read is null, so the defaults-aware
                    // constructor keeps that null instead of substituting the parameter's default.
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    isPreview = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPreview", "preview", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    allowDuplicates = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowDuplicates", "allow_multi_publish", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    redisplayStats = inAppMessageRedisplayStatsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redisplayStats", "redisplay_stats", reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    isTriggerChanged = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTriggerChanged", "is_trigger_changed", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    isDisplayedInSession = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDisplayedInSession", "is_displayed_in_session", reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    isFinished = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFinished", "is_finished", reader)
                    mask = mask and (1 shl 11).inv()
                }
                -1 -> {
                    // Keys not in options are dropped together with their whole value, nested
                    // objects included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4089 is ~4088, meaning bits 3 through 11 are all cleared and every defaulted parameter
        // was present. For example, an object with only track_id, campaignId, content and delay
        // leaves mask at -17, so the reflective branch runs.
        if (mask == -4089) {
            // On this branch bit 8 is cleared, which only happens after a non-null redisplay_stats
            // was read, so the !! below cannot throw.
            return InAppMessage(
                messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
                campaignId ?: throw Util.missingProperty("campaignId", "campaignId", reader),
                inappMessageContent ?: throw Util.missingProperty("content", "content", reader),
                delayUntil,
                delay,
                tag,
                isPreview,
                allowDuplicates,
                redisplayStats!!,
                isTriggerChanged,
                isDisplayedInSession,
                isFinished,
            )
        } else {
            // Copied into a local so the volatile field is read once per call.
            var localConstructor: Constructor<InAppMessage>? = constructorRef
            if (localConstructor == null) {
                // The parameter types mirror the defaults-aware constructor: the twelve property
                // types, an ArrayList slot, the Int mask and Moshi's marker type.
                val constructor = InAppMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    InAppMessageContent::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    RedisplayStats::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ArrayList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = constructor
                this.constructorRef = constructor
            }
            // The ArrayList slot gets null and mask bit 12 is never cleared, so that parameter
            // always takes its default. Any absent optional field likewise arrives as null or
            // false with its bit still set.
            return localConstructor!!.newInstance(
                messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
                campaignId ?: throw Util.missingProperty("campaignId", "campaignId", reader),
                inappMessageContent ?: throw Util.missingProperty("content", "content", reader),
                delayUntil,
                delay,
                tag,
                isPreview,
                allowDuplicates,
                redisplayStats,
                isTriggerChanged,
                isDisplayedInSession,
                isFinished,
                null,
                mask,
                null
            )
        }
    }

    /**
     * Writes all twelve keys in a fixed order, whatever was present when the object was read.
     * Whether null-valued entries such as delay or tag appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: InAppMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("track_id")
            stringAdapter.toJson(writer, value.messageId)
            writer.name("campaignId")
            stringAdapter.toJson(writer, value.campaignId)
            writer.name("content")
            inAppMessageContentAdapter.toJson(writer, value.content)
            writer.name("delay_until")
            nullableStringAdapter.toJson(writer, value.delayUntil)
            writer.name("delay")
            nullableTimeAtMillisAdapter.toJson(writer, value.delay)
            writer.name("tag")
            nullableStringAdapter.toJson(writer, value.tag)
            writer.name("preview")
            booleanAdapter.toJson(writer, value.isPreview)
            writer.name("allow_multi_publish")
            booleanAdapter.toJson(writer, value.allowDuplicates)
            writer.name("redisplay_stats")
            inAppMessageRedisplayStatsAdapter.toJson(writer, value.redisplayStats)
            writer.name("is_trigger_changed")
            booleanAdapter.toJson(writer, value.isTriggerChanged)
            writer.name("is_displayed_in_session")
            booleanAdapter.toJson(writer, value.isDisplayedInSession)
            writer.name("is_finished")
            booleanAdapter.toJson(writer, value.isFinished)
            writer.endObject()
        }
    }

    /**
     * Capacity 34 equals the label's length.
     */
    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(InAppMessage)").toString()
    }
}
