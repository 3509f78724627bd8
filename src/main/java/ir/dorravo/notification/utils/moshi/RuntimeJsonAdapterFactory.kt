/*
 * A Moshi factory for one base type. Its chained registration methods set up the labels, a default
 * and a fallback. create returns an adapter that reads the label from the JSON object to pick a
 * subtype's adapter, and that writes the label back beside the subtype's fields.
 */
package ir.dorravo.notification.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads and writes a polymorphic type: the JSON object's [labelKey] names the subtype. An
 * object with an unknown label or none reads as the registered default, or as null without one.
 */
class RuntimeJsonAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    /**
     * The map keeps registration order, so when two labels name the same class, writing uses the
     * first.
     */
    private val subtypes = linkedMapOf<String, Class<out T>>()

    /** What an object that names a subtype but does not read as one stands for; null without it. */
    private var fallbackValueOnError: T? = null

    fun setFallbackValueOnError(value: T): RuntimeJsonAdapterFactory<T> {
        fallbackValueOnError = value
        return this
    }

    /** What an object whose label names no registered subtype reads as. */
    private var defaultValue: T? = null

    fun registerDefault(value: T): RuntimeJsonAdapterFactory<T> {
        defaultValue = value
        return this
    }

    fun registerSubtype(label: String, subtype: Class<out T>): RuntimeJsonAdapterFactory<T> {
        // Registering a label again replaces its class.
        subtypes[label] = subtype
        return this
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Subtypes are asked for by their own classes, which this factory declines, so Moshi
        // builds their adapters without coming back here.
        if (type != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.mapValues { moshi.adapter<T>(it.value) }
        val objectAdapter = moshi.adapter(Any::class.java)
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                // Anything but a JSON object reads as null.
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                // Example: with only label a registered, an object labelled b, one whose label is
                // not a string, and one with no label all read as the default.
                val adapter = adapters[value[labelKey] as? String] ?: return defaultValue
                return try {
                    adapter.fromJsonValue(value)
                } catch (e: Exception) {
                    // Without a fallback, the subtype's error reaches the caller.
                    fallbackValueOnError ?: throw e
                }
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                // Entries are matched by exact class, so a subclass of a registered subtype finds
                // no entry.
                val entry = subtypes.entries.firstOrNull { it.value == value?.javaClass }
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // A value of no registered subtype (the fallback) goes without a label.
                if (entry == null) {
                    moshi.adapter<T>(value.javaClass).toJson(writer, value)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val fields = (adapters.getValue(entry.key).toJsonValue(value) as Map<String, Any?>).toMutableMap()
                // The label is added after the fields and replaces any field of the same name.
                fields[labelKey] = entry.key
                objectAdapter.toJson(writer, fields)
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
