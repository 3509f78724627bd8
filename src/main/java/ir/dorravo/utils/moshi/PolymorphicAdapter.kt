/*
 * A Moshi factory keyed on one exact base class. Reading parses the JSON object into a map, finds
 * the subtype by its label field, then converts the map with that subtype's own adapter. Writing
 * picks the subtype from the value's runtime class and delegates to its adapter. The subtype map
 * is read on every call, so a subtype must be registered before any JSON that uses it.
 */
package ir.dorravo.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes the subtypes of [baseType] by a label under [labelKey]: a value is written by
 * the adapter of its registered subtype, and JSON is read as the subtype that its label names.
 * Subtypes may be added until the adapter is first used.
 */
class PolymorphicAdapter<T>(private val baseType: Class<T>, private val labelKey: String) : JsonAdapter.Factory {
    /**
     * Insertion order decides which supertype wins in toJson's fallback.
     */
    private val subtypes = linkedMapOf<String, Class<out T>>()

    fun withSubtype(type: Class<out T>, label: String) {
        // Registering the same label twice keeps only the later class.
        subtypes[label] = type
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories, so subclasses and annotated uses of
        // the base type are not handled here.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                // A JSON null or an array yields null instead of an error.
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                val label = value[labelKey] as? String
                // A missing label looks up null, so the exception message shows 'null' as the
                // label.
                val subtype = subtypes[label] ?: throw JsonDataException("Unknown $labelKey '$label' of ${baseType.simpleName}")
                return moshi.adapter(subtype).fromJsonValue(value)
            }

            @Suppress("UNCHECKED_CAST")
            override fun toJson(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // An exact class match comes first, then the first registered supertype: with A
                // registered before its subclass B, an unregistered subclass of B is written as A.
                // No label is written here, so the output carries one only if the subtype's
                // adapter writes a labelKey field.
                val subtype = subtypes.values.firstOrNull { it == (value as Any).javaClass }
                    ?: subtypes.values.firstOrNull { it.isInstance(value) }
                    ?: throw IllegalArgumentException("${(value as Any).javaClass.name} is not a registered ${baseType.simpleName}")
                (moshi.adapter(subtype) as JsonAdapter<T>).toJson(writer, value)
            }
        }
    }
}
