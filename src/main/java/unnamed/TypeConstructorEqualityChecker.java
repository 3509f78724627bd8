/*
 * Supplies the type-constructor equality for Kotlin's type checker: two constructors count as
 * equal exactly when the first one's equals accepts the second, after both arguments are checked
 * for null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public final class TypeConstructorEqualityChecker implements KotlinTypeChecker.TypeConstructorEquality {
    /**
     * Always throws IllegalArgumentException; index 1 names the parameter "b" in the message and
     * any other index names it "a".
     */
    public static void throwNullArgument(int i) {
        Object[] os = new Object[3];
        if (i != 1) {
            os[0] = "a";
        } else {
            os[0] = "b";
        }
        os[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        os[2] = "equals";
        String s = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", os);
        throw new IllegalArgumentException(s);
    }

    @Override // kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality
    public final boolean equals(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
        if (typeConstructor == null) {
            throwNullArgument(0);
            // Unreachable, since throwNullArgument always throws; it only ends the branch.
            throw null;
        }
        if (typeConstructor2 == null) {
            throwNullArgument(1);
            throw null;
        }
        return typeConstructor.equals(typeConstructor2);
    }
}
