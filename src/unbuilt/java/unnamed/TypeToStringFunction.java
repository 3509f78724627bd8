/*
 * A function object that refers to PointerIconDefaults.typeToString. invoke casts its argument to
 * java.lang.reflect.Type and returns that method's string. One shared instance, carrying the
 * method's name and JVM signature, is created at class load.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeToStringFunction extends ReferenceLambda implements FragmentCallback {

    public final static TypeToStringFunction instance;

    static {
        instance = new TypeToStringFunction(1, PointerIconDefaults.class, "typeToString", "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1);
    }

    public TypeToStringFunction(final int n, final Class<?> owner, final String name, final String signature, final int i) {
        super(n, owner, name, signature, i);
    }

    @Override
    public final Object invoke(final Object value) {
        // An argument that is not a Type throws ClassCastException.
        return PointerIconDefaults.typeToString((Type) value);
    }
}
