package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Reads and writes an IntentAction; every key is optional, and extras is an object of strings. */
internal class IntentActionJsonAdapter(moshi: Moshi) : JsonAdapter<IntentAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action", "data", "package_name", "class_name", "extras")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "action")
    private val mapOfStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "extras")

    override fun fromJson(reader: JsonReader): IntentAction {
        var action: String? = null
        var data: String? = null
        var packageName: String? = null
        var className: String? = null
        var extras: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = nullableStringAdapter.fromJson(reader)
                1 -> data = nullableStringAdapter.fromJson(reader)
                2 -> packageName = nullableStringAdapter.fromJson(reader)
                3 -> className = nullableStringAdapter.fromJson(reader)
                4 -> extras = mapOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IntentAction(action, data, packageName, className, extras ?: emptyMap())
    }

    override fun toJson(writer: JsonWriter, value: IntentAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("package_name")
        nullableStringAdapter.toJson(writer, value.packageName)
        writer.name("class_name")
        nullableStringAdapter.toJson(writer, value.className)
        writer.name("extras")
        mapOfStringAdapter.toJson(writer, value.extras)
        writer.endObject()
    }
}
