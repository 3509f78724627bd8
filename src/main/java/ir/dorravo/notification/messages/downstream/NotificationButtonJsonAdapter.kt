/*
 * Converts a NotificationButton to and from a JSON object keyed btn_id, btn_action, btn_content,
 * btn_icon and btn_order. fromJson reads keys by index into locals and clears mask bits 1 and 4
 * when action or order appear. When both appear it calls the constructor directly; otherwise a
 * cached reflective constructor fills in the missing ones from their defaults. toJson writes all
 * five keys back.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.actions.NotificationAction
import java.lang.reflect.Constructor

class NotificationButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationButton>() {
    /**
     * Index order must match the when branches, since the indexes of btn_action (1) and btn_order
     * (4) are the mask bits that get cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "btn_id", "btn_action", "btn_content", "btn_icon", "btn_order"
    )

    /**
     * Shared by btn_id, btn_content and btn_icon. None of them has a default or a presence check,
     * so an absent key and an explicit null both yield null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val actionAdapter: JsonAdapter<NotificationAction> = moshi.adapter(
        NotificationAction::class.java,
        emptySet(), "action"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "order"
    )

    @Volatile
    private var constructorRef: Constructor<NotificationButton>? = null
    /**
     * Only btn_action and btn_order reject an explicit null, and no key is required. An empty
     * object leaves mask at -1 and produces a button with null id, text and icon, the default
     * action and order 0.
     */
    override fun fromJson(reader: JsonReader): NotificationButton {
        var order: Int = 0
        var id: String? = null
        var action: NotificationAction? = null
        var text: String? = null
        var icon: String? = null
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> {
                    action = actionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("action", "btn_action", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> icon = nullableStringAdapter.fromJson(reader)
                4 -> {
                    order = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("order", "btn_order", reader)
                    mask = mask and (1 shl 4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -19 is ~18, meaning bits 1 and 4 are cleared. For example, {"btn_id":"a","btn_order":2}
        // leaves mask at -17 and takes the reflective branch, so action becomes
        // NotificationMessage.defaultAction.
        if (mask == -19) {
            return NotificationButton(
                id,
                action!!,
                text,
                icon,
                order
            )
        } else {
            var localConstructor: Constructor<NotificationButton>? = constructorRef
            if (localConstructor == null) {
                // The parameter types mirror the defaults-aware constructor: the five property
                // types, the Int mask and the marker type; the result is cached in constructorRef.
                val constructor = NotificationButton::class.java.getDeclaredConstructor(
                    String::class.java,
                    NotificationAction::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = constructor
                this.constructorRef = constructor
            }
            // action may be null here. Because bit 1 is still set, the constructor replaces it
            // with the default, and order's 0 is likewise replaced whenever bit 4 is set.
            return localConstructor!!.newInstance(
                id,
                action,
                text,
                icon,
                order,
                mask,
                null
            )
        }
    }

    /**
     * Always writes all five keys, even if the JSON the object came from lacked some of them.
     */
    override fun toJson(writer: JsonWriter, value: NotificationButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("btn_id")
            nullableStringAdapter.toJson(writer, value.id)
            writer.name("btn_action")
            actionAdapter.toJson(writer, value.action)
            writer.name("btn_content")
            nullableStringAdapter.toJson(writer, value.text)
            writer.name("btn_icon")
            nullableStringAdapter.toJson(writer, value.icon)
            writer.name("btn_order")
            intAdapter.toJson(writer, value.order)
            writer.endObject()
        }
    }

    /**
     * Capacity 40 equals the label's length.
     */
    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(NotificationButton)").toString()
    }
}
