/*
 * Two-mode helper for a Java field's property initializer. Id 0 asks the scope's initializer
 * evaluator for the field's constant, using the PropertyDescriptor held in propertyHolder. Any
 * other id wraps a new id-0 instance in a nullable lazy value from the scope's storage manager, so
 * the constant is computed by the lazy value rather than by this call.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;

public final class LazyPropertyInitializer extends LambdaBase implements Function0 {
    public final LazyJavaScope scope;
    public final JavaField field;
    public final PropertyHolder propertyHolder;

    public final int id;

    public LazyPropertyInitializer(LazyJavaScope lazyJavaScope, JavaField field, PropertyHolder propertyHolder, int id) {
        super(0);
        this.id = id;
        this.scope = lazyJavaScope;
        this.field = field;
        this.propertyHolder = propertyHolder;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        PropertyHolder propertyHolder = this.propertyHolder;
        JavaField field = this.field;
        LazyJavaScope scope = this.scope;
        switch (id) {
            case 0: {
                // propertyHolder.value is read when this runs, not at construction, so it must
                // hold a PropertyDescriptor by then.
                return scope.a.getComponents().getJavaPropertyInitializerEvaluator().getInitializerConstant(field, (PropertyDescriptor) propertyHolder.value);
            }
            default: {
                return scope.a.getStorageManager().createNullableLazyValue(new LazyPropertyInitializer(scope, field, propertyHolder, 0));
            }
        }
    }
}
