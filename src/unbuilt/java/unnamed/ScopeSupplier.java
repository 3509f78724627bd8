/*
 * Computes one of three derived name collections from a LazyJavaClassMemberScope, chosen by the
 * index fixed at construction. Index 0 gives a name-keyed map of enum entry fields, index 1 the
 * set of inner class names, and any other index the combined function and variable names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;

public final class ScopeSupplier extends LambdaBase implements NoArgFunction {

    public final int index;
    public final LazyJavaClassMemberScope scope;

    public ScopeSupplier(LazyJavaClassMemberScope scope, int index) {
        super(0);
        this.index = index;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        LazyJavaClassMemberScope scope = this.scope;
        switch (i) {
            case 0:
                // maps enum entry fields by name
                Iterable<JavaField> fields = (Iterable) scope.n.getFields();
                ArrayList<JavaField> list = new ArrayList<JavaField>();
                for (Object obj: fields) {
                    JavaField field = (JavaField) obj;
                    if (field.isEnumEntry())
                        list.add(field);
                }

                // The map is sized from the filtered list's count through MapSizing.capacityFor,
                // and never below 16.
                int capacity = MapSizing.capacityFor(CollectionSizes.sizeOrDefault(list, 10));
                Map linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object obj: list) {
                    JavaField field = (JavaField) obj;
                    // If two enum entries share a name, the later field replaces the earlier
                    // value, but LinkedHashMap keeps the key at the position of its first
                    // insertion.
                    linkedHashMap.put(field.getName(), obj);
                }
                return linkedHashMap;

            case 1:
                // inner class names of the Java class
                return IterableUtils.toSet((Iterable) scope.n.getInnerClassNames());

            // Any index other than 0 or 1 lands here.
            default:
                // merges function names and variable names
                return SetUtils.plusAll(scope.getFunctionNames(), (Iterable) scope.getVariableNames());
        }
    }
}
