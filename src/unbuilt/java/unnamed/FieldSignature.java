/*
 * Property that describes a reflected Field by a getter-style signature: getSignature joins the
 * getter name derived from the field's name, an empty parameter list and the descriptor of the
 * field's type.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;

public final class FieldSignature extends Property {
    public final Field field;

    public FieldSignature(Field field) {
        // getClass() serves as a null check, so a null field throws NullPointerException here.
        field.getClass();
        this.field = field;
    }

    @Override
    public final String getSignature() {
        Field field = this.field;
        String name = field.getName();
        name.getClass();
        String getter = JvmAbi.getterName(name);
        Class<?> type = field.getType();
        type.getClass();
        return getter + "()" + ReflectClassUtilKt.getDesc(type);
    }
}
