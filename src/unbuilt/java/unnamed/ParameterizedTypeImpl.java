/*
 * Value implementation of ParameterizedType built from a raw class, an optional owner type and a
 * list of type arguments. equals accepts any ParameterizedType with an equal raw type, owner and
 * arguments. hashCode XORs the same three parts, so equal values hash alike. toString renders the
 * type name with its generic arguments.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Type {

    public final Class rawType;

    public final Type ownerType;

    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type ownerType, ArrayList arrayList) {
        this.rawType = rawType;
        this.ownerType = ownerType;
        // The list is copied into a new array at construction, so later changes to the list do not
        // reach this type.
        this.typeArguments = (Type[]) arrayList.toArray(new Type[0]);
    }

    @Override
    public final boolean equals(Object instance) {
        // Intrinsics.areEqual treats two null owners as equal.
        return ((instance instanceof ParameterizedType) && rawType.equals(((ParameterizedType) instance).getRawType()) && Intrinsics.areEqual(ownerType, ((ParameterizedType) instance).getOwnerType()) && Arrays.equals(typeArguments, ((ParameterizedType) instance).getActualTypeArguments())) ? true : false;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final String getTypeName() {
        StringBuilder sb = new StringBuilder();
        Class cls = rawType;
        Type type = ownerType;
        // With an owner the name reads as Owner$SimpleName; without one, only the raw class is
        // rendered.
        if (type != null) {
            sb.append(PointerIconDefaults.typeToString(type));
            sb.append("$");
            sb.append(cls.getSimpleName());
        } else {
            sb.append(PointerIconDefaults.typeToString(cls));
        }
        // Arguments are appended only when present, between < and > and separated by ", ", for
        // example Map<String, Integer>.
        if (!(typeArguments.length == 0)) {
            ArrayUtils.joinTo(typeArguments, sb, ", ", "<", ">", "...", TypeToStringFunction.instance);
        }
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        int hashCode = this.rawType.hashCode();
        Type type = this.ownerType;
        // A null owner contributes 0 to the XOR.
        return Arrays.hashCode(this.typeArguments) ^ (hashCode ^ (type != null ? type.hashCode() : 0));
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
