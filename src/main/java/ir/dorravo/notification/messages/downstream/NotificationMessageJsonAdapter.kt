/*
 * Converts NotificationMessage to and from a JSON object keyed by the names in the options table,
 * handing each value to a Moshi adapter resolved once in the constructor. fromJson reads keys in
 * any order into locals and clears one bit in one of two masks for each defaultable key it sees;
 * track_id has no default and must appear. If every defaultable key appeared, the primary
 * constructor is called; otherwise a synthetic constructor, found by reflection and cached in
 * constructorRef, receives the masks and supplies the class defaults. toJson writes all 36 keys in
 * options order.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor
import java.util.Date

/**
 * After construction only constructorRef changes, so one instance can serve many reads and writes.
 * Every adapter is resolved eagerly, so a type Moshi cannot handle fails here rather than on first
 * use.
 */
internal class NotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessage>() {
    /**
     * Volatile so a constructor found by one thread is seen by others; if two threads race, each
     * does the lookup and stores an equivalent Constructor, and either reference works.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationMessage>? = null

    /**
     * Each name's position is the index selectName returns, and so it is both the case number in
     * fromJson and the mask bit cleared there; inserting or reordering names means renumbering
     * those cases and both masks together.
     */
    private val options = JsonReader.Options.of(
        "track_id",
        "title",
        "content",
        "big_title",
        "big_content",
        "summary",
        "image",
        "icon",
        "notif_icon",
        "notif_icon_url",
        "big_icon",
        "buttons",
        "action",
        "priority",
        "use_metrix_mini_icon",
        "led_color",
        "led_on",
        "led_off",
        "wake_screen",
        "ticker",
        "sound_url",
        "show_app",
        "bg_url",
        "permanent",
        "forcePublish",
        "notif_channel_id",
        "cancel_update",
        "delay_until",
        "delay",
        "otk",
        "tag",
        "scheduled_time",
        "av_code",
        "badge_count",
        "custom_content",
        "allow_multi_publish"
    )

    /**
     * The third argument names the field for Moshi's error messages. This non-null String adapter
     * is used for track_id alone.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "messageId"
    )

    /**
     * Shared by all nullable String properties despite the title label; a JSON null simply leaves
     * the local null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * The parameterized List<NotificationButton> type lets Moshi find an element adapter; a JSON
     * null for buttons is rejected in fromJson rather than read as an empty list.
     */
    private val listOfNotificationButtonAdapter = moshi.adapter<List<NotificationButton>>(
        Types.newParameterizedType(List::class.java, NotificationButton::class.java),
        emptySet(),
        "buttons"
    )

    /**
     * A JSON null action is rejected in fromJson, so the direct constructor path always receives a
     * non-null action.
     */
    private val actionAdapter = moshi.adapter<NotificationAction>(
        NotificationAction::class.java,
        emptySet(),
        "action"
    )

    /**
     * Primitive Int adapter shared by priority, led_on and led_off; a null result for any of them
     * becomes an unexpectedNull error.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "priority"
    )

    /**
     * Shared by the six non-null Boolean properties, from use_metrix_mini_icon to
     * allow_multi_publish.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "useMetrixNotificationIcon"
    )

    /**
     * The TimeAtMillisQualifier annotation makes Moshi pick the adapter registered for that
     * qualifier instead of an unqualified Time adapter; the same adapter both reads and writes
     * delay.
     */
    private val nullableTimeAtMillisAdapter = moshi.adapter<Time?>(
        Time::class.java,
        setOf(TimeAtMillisQualifier()),
        "delay"
    )

    /**
     * Whatever Date adapter the Moshi instance supplies decides the JSON form of scheduled_time in
     * both directions.
     */
    private val nullableDateAdapter = moshi.adapter<Date?>(
        Date::class.java,
        emptySet(),
        "scheduledTime"
    )

    /**
     * javaObjectType requests the boxed Long, whose adapter reads a JSON null as null instead of
     * failing as the primitive one would.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "updateToAppVersion"
    )

    /**
     * Boxed Integer for the same reason, so badge_count may be null while priority may not.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "badgeState"
    )

    /**
     * Using Any as the value type sends custom_content values through Moshi's object adapter,
     * which yields nested maps, lists, strings, booleans, nulls, and numbers as Double.
     */
    private val nullableMapOfStringNullableAnyAdapter = moshi.adapter<Map<String, Any?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "customContent"
    )

    /**
     * Keys may come in any order; a repeated key overwrites the earlier value and unknown keys are
     * skipped. Throws when track_id is missing, or when a non-null property is given an explicit
     * JSON null.
     */
    override fun fromJson(reader: JsonReader): NotificationMessage {
        // Every local starts at null, false or 0. For defaultable properties these placeholders
        // are used only when the mask bit shows the key was read; otherwise the synthetic
        // constructor ignores them and applies the class default.
        var messageId: String? = null
        var title: String? = null
        var content: String? = null
        var bigTitle: String? = null
        var bigContent: String? = null
        var summary: String? = null
        var imageUrl: String? = null
        var iconUrl: String? = null
        var smallIcon: String? = null
        var smallIconUrl: String? = null
        var bigIconUrl: String? = null
        var buttons: List<NotificationButton>? = null
        var action: NotificationAction? = null
        var priority: Int = 0
        var useMetrixNotificationIcon: Boolean = false
        var ledColor: String? = null
        var ledOnTime: Int = 0
        var ledOffTime: Int = 0
        var wakeScreen: Boolean = false
        var ticker: String? = null
        var soundUrl: String? = null
        var showNotification: Boolean = false
        var justImgUrl: String? = null
        var permanentPush: Boolean = false
        var forcePublish: Boolean = false
        var notifChannelId: String? = null
        var cancelUpdate: String? = null
        var delayUntil: String? = null
        var delay: Time? = null
        var oneTimeKey: String? = null
        var tag: String? = null
        var scheduledTime: Date? = null
        var updateToAppVersion: Long? = null
        var badgeState: Int? = null
        var customContent: Map<String, Any?>? = null
        var allowDuplicates: Boolean = false
        // A cleared bit marks a property that was present in the JSON; set bits fall back to defaults
        var mask0 = -1
        // mask0 bit i stands for options index i from 1 to 31; bit 0 is never cleared, since
        // track_id is checked by a null test instead. mask1 bit j stands for index 32 + j, so only
        // its bits 0 to 3 are used.
        var mask1 = -1
        // Fails unless the next token opens an object, so a top-level JSON null needs a nullSafe()
        // wrapper around this adapter.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the next key in options, or -1 without consuming the key when
            // it is not listed.
            when (reader.selectName(options)) {
                // Clears no mask bit. After the loop, a non-null messageId shows that track_id
                // appeared; a JSON null fails here at once.
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messageId",
                    "track_id",
                    reader
                )
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null title is kept rather than replaced by the class default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    bigTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    bigContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    smallIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    smallIconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    bigIconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    // Unlike the nullable fields, a JSON null here throws instead of falling back
                    // to the default, so omitting buttons and sending null for it behave
                    // differently.
                    buttons = listOfNotificationButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttons",
                        "buttons",
                        reader
                    )
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action",
                        "action",
                        reader
                    )
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    // Example: for {"track_id":"a","priority":2}, priority becomes 2 and only bit
                    // 13 is cleared, leaving mask0 at -8193; the synthetic path then keeps 2 and
                    // defaults the rest.
                    priority =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    useMetrixNotificationIcon =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useMetrixNotificationIcon",
                            "use_metrix_mini_icon",
                            reader
                        )
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    ledColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    ledOnTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ledOnTime", "led_on", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    ledOffTime =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ledOffTime", "led_off", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    wakeScreen =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wakeScreen", "wake_screen", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    ticker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    soundUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    showNotification =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNotification", "show_app", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    justImgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    permanentPush =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permanentPush", "permanent", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    forcePublish =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forcePublish", "forcePublish", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    notifChannelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    cancelUpdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    // The qualified Time adapter may return null, and that null is kept because
                    // bit 28 is still cleared.
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    oneTimeKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    scheduledTime = nullableDateAdapter.fromJson(reader)
                    // 1 shl 31 is Int.MIN_VALUE, so this clears the sign bit. When all of indices
                    // 1 to 31 are present, mask0 ends at 1, since only bit 0 remains set.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    updateToAppVersion = nullableLongAdapter.fromJson(reader)
                    // Indices from 32 upward continue in mask1, starting again at bit 0.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    badgeState = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    customContent = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    allowDuplicates =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "allowDuplicates",
                            "allow_multi_publish",
                            reader
                        )
                    // With all four of its keys present, mask1 is -1 with bits 0 to 3 cleared,
                    // which is 0xFFFFFFF0 or -16, the value tested after the loop.
                    mask1 = mask1 and (1 shl 3).inv()
                }
                -1 -> {
                    // skipName is required because selectName leaves an unmatched key unread;
                    // skipValue then drops the whole value, including any nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used directly
        if (mask0 == 1 && mask1 == -16) {
            // Both casts succeed because bits 11 and 12 are cleared only after a non-null list and
            // action were read. messageId is still checked, since no bit tracks it.
            return NotificationMessage(
                messageId = messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
                title = title,
                content = content,
                bigTitle = bigTitle,
                bigContent = bigContent,
                summary = summary,
                imageUrl = imageUrl,
                iconUrl = iconUrl,
                smallIcon = smallIcon,
                smallIconUrl = smallIconUrl,
                bigIconUrl = bigIconUrl,
                buttons = buttons as List<NotificationButton>,
                action = action as NotificationAction,
                priority = priority,
                useMetrixNotificationIcon = useMetrixNotificationIcon,
                ledColor = ledColor,
                ledOnTime = ledOnTime,
                ledOffTime = ledOffTime,
                wakeScreen = wakeScreen,
                ticker = ticker,
                soundUrl = soundUrl,
                showNotification = showNotification,
                justImgUrl = justImgUrl,
                permanentPush = permanentPush,
                forcePublish = forcePublish,
                notifChannelId = notifChannelId,
                cancelUpdate = cancelUpdate,
                delayUntil = delayUntil,
                delay = delay,
                oneTimeKey = oneTimeKey,
                tag = tag,
                scheduledTime = scheduledTime,
                updateToAppVersion = updateToAppVersion,
                badgeState = badgeState,
                customContent = customContent,
                allowDuplicates = allowDuplicates
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties
        val localConstructor: Constructor<NotificationMessage> = this.constructorRef
            ?: NotificationMessage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                NotificationAction::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Time::class.java,
                String::class.java,
                String::class.java,
                Date::class.java,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                Map::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // getDeclaredConstructor above lists the 36 property types in declaration order, primitive
        // or boxed exactly as declared, then two Int masks (one per 32 parameters) and the marker
        // class; any mismatch makes the lookup throw NoSuchMethodException. The arguments here
        // follow that order, ending with null for the marker. Example: JSON with only track_id and
        // title gives mask0 = -3 and mask1 = -1, so every property except title takes its class
        // default. Exceptions thrown inside the constructor arrive wrapped in
        // InvocationTargetException, unlike on the direct path.
        return localConstructor.newInstance(
            messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
            title,
            content,
            bigTitle,
            bigContent,
            summary,
            imageUrl,
            iconUrl,
            smallIcon,
            smallIconUrl,
            bigIconUrl,
            buttons,
            action,
            priority,
            useMetrixNotificationIcon,
            ledColor,
            ledOnTime,
            ledOffTime,
            wakeScreen,
            ticker,
            soundUrl,
            showNotification,
            justImgUrl,
            permanentPush,
            forcePublish,
            notifChannelId,
            cancelUpdate,
            delayUntil,
            delay,
            oneTimeKey,
            tag,
            scheduledTime,
            updateToAppVersion,
            badgeState,
            customContent,
            allowDuplicates,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes a name for every property whatever its value. The nullable adapters emit JSON null,
     * so whether those names appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NotificationMessage?) {
        // Callers that may pass a null message must wrap this adapter with nullSafe(), which
        // writes JSON null itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.let {
            it.beginObject()
            // Each name written must match its options entry exactly; otherwise fromJson would
            // skip that key when reading the output back and fall back to the default.
            it.name("track_id")
            stringAdapter.toJson(it, value.messageId)
            it.name("title")
            nullableStringAdapter.toJson(it, value.title)
            it.name("content")
            nullableStringAdapter.toJson(it, value.content)
            it.name("big_title")
            nullableStringAdapter.toJson(it, value.bigTitle)
            it.name("big_content")
            nullableStringAdapter.toJson(it, value.bigContent)
            it.name("summary")
            nullableStringAdapter.toJson(it, value.summary)
            it.name("image")
            nullableStringAdapter.toJson(it, value.imageUrl)
            it.name("icon")
            nullableStringAdapter.toJson(it, value.iconUrl)
            it.name("notif_icon")
            nullableStringAdapter.toJson(it, value.smallIcon)
            it.name("notif_icon_url")
            nullableStringAdapter.toJson(it, value.smallIconUrl)
            it.name("big_icon")
            nullableStringAdapter.toJson(it, value.bigIconUrl)
            it.name("buttons")
            listOfNotificationButtonAdapter.toJson(it, value.buttons)
            it.name("action")
            actionAdapter.toJson(it,  value.action)
            it.name("priority")
            intAdapter.toJson(it, value.priority)
            it.name("use_metrix_mini_icon")
            booleanAdapter.toJson(it, value.useMetrixNotificationIcon)
            it.name("led_color")
            nullableStringAdapter.toJson(it, value.ledColor)
            it.name("led_on")
            intAdapter.toJson(it, value.ledOnTime)
            it.name("led_off")
            intAdapter.toJson(it, value.ledOffTime)
            it.name("wake_screen")
            booleanAdapter.toJson(it, value.wakeScreen)
            it.name("ticker")
            nullableStringAdapter.toJson(it, value.ticker)
            it.name("sound_url")
            nullableStringAdapter.toJson(it, value.soundUrl)
            it.name("show_app")
            booleanAdapter.toJson(it, value.showNotification)
            it.name("bg_url")
            nullableStringAdapter.toJson(it, value.justImgUrl)
            it.name("permanent")
            booleanAdapter.toJson(it, value.permanentPush)
            it.name("forcePublish")
            booleanAdapter.toJson(it, value.forcePublish)
            it.name("notif_channel_id")
            nullableStringAdapter.toJson(it, value.notifChannelId)
            it.name("cancel_update")
            nullableStringAdapter.toJson(it, value.cancelUpdate)
            it.name("delay_until")
            nullableStringAdapter.toJson(it, value.delayUntil)
            it.name("delay")
            // Written through the same qualified Time adapter that reads delay, so both directions
            // use one format.
            nullableTimeAtMillisAdapter.toJson(it, value.delay)
            it.name("otk")
            nullableStringAdapter.toJson(it, value.oneTimeKey)
            it.name("tag")
            nullableStringAdapter.toJson(it, value.tag)
            it.name("scheduled_time")
            nullableDateAdapter.toJson(it, value.scheduledTime)
            it.name("av_code")
            nullableLongAdapter.toJson(it, value.updateToAppVersion)
            it.name("badge_count")
            nullableIntAdapter.toJson(it, value.badgeState)
            it.name("custom_content")
            // Each custom_content value is written by the object adapter according to its runtime
            // type.
            nullableMapOfStringNullableAnyAdapter.toJson(it, value.customContent)
            it.name("allow_multi_publish")
            booleanAdapter.toJson(it, value.allowDuplicates)
            it.endObject()
        }
    }

    /**
     * Fixed label returned when this adapter is printed; it names only the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationMessage)"
    }
}
