/*
 * Converts objects to and from JSON by reflection, using a constructor provider and a
 * LinkedHashMap of bound fields keyed by name. Reading builds one instance, matches each incoming
 * name against the map and stores values through the field's accessor. Writing walks the map in
 * insertion order and emits each eligible field through its adapter. An IllegalStateException
 * while reading becomes a JsonSyntaxException, and an IllegalAccessException on either side goes
 * to ErrorReporter.throwAssertionError.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.LinkedHashMap;

public final class ReflectiveTypeAdapter extends hn5 {

    public final ValueProvider constructor;
    public final LinkedHashMap boundFields;

    public ReflectiveTypeAdapter(ValueProvider valueProvider, LinkedHashMap linkedHashMap) {
        this.constructor = valueProvider;
        this.boundFields = linkedHashMap;
    }

    @Override
    public final Object a(yl2 jsonReader) {
        // When E0 reports 9, the token is consumed with A0 and null is returned before any
        // instance is built.
        if (jsonReader.E0() == 9) {
            jsonReader.A0();
            return null;
        }
        Object provide = this.constructor.provide();
        try {
            jsonReader.h();
            while (jsonReader.Z()) {
                rf4 boundField = (rf4) this.boundFields.get(jsonReader.y0());
                // Unknown names and fields without flag c are skipped with J0; with flag i set, a
                // null value is not stored, so the instance keeps whatever the constructor put
                // there.
                if (boundField != null && boundField.c) {
                    Object read = boundField.f.a(jsonReader);
                    if (read != null || !boundField.i) {
                        boundField.d.set(provide, read);
                    }
                } else {
                    jsonReader.J0();
                }
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalAccessException e2) {
            ErrorReporter.throwAssertionError(e2);
            return null;
        }
        jsonReader.D();
        return provide;
    }

    @Override
    public final void b(gm2 jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.Z();
            return;
        }
        jsonWriter.t();
        try {
            for (Object value : this.boundFields.values()) {
                rf4 boundField = (rf4) value;
                // A field is written only when flag b is set and its value is not obj itself;
                // without flag e, its adapter is first wrapped in a RuntimeTypeWrapper built from
                // g and h.b.
                if (boundField.b && boundField.d.get(obj) != obj) {
                    jsonWriter.K(boundField.a);
                    hn5 typeAdapter = boundField.f;
                    if (!boundField.e) {
                        typeAdapter = new RuntimeTypeWrapper(boundField.g, boundField.f, boundField.h.b);
                    }
                    typeAdapter.b(jsonWriter, boundField.d.get(obj));
                }
            }
            jsonWriter.D();
        } catch (IllegalAccessException e) {
            ErrorReporter.throwAssertionError(e);
        }
    }
}
