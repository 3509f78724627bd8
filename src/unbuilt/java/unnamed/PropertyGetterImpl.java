/*
 * Exposes a property value through a lazily built getter: each constructor sets up getterLazy with
 * GetterInit kind 0, and both get and invoke end in a call on that getter.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

public class PropertyGetterImpl extends PropertyBase implements PropertyAccessor {
   public final LazyValue getterLazy;

   public PropertyGetterImpl(ContainerImpl container, String name, String signature, Object boundReceiver) {
      super(container, name, signature, null, boundReceiver);
      GetterInit getterInit = new GetterInit(this, 0);
      LazyMode mode = LazyMode.PUBLICATION;
      // The getter object is produced by getterLazy on its first getValue, not during
      // construction.
      this.getterLazy = LazyFactoryKt.lazy(mode, getterInit);
      LazyFactoryKt.lazy(mode, new GetterInit(this, 1));
   }

   public PropertyGetterImpl(ContainerImpl container, PropertyDescriptor descriptor) {
      super(container, descriptor);
      GetterInit getterInit = new GetterInit(this, 0);
      LazyMode mode = LazyMode.PUBLICATION;
      this.getterLazy = LazyFactoryKt.lazy(mode, getterInit);
      LazyFactoryKt.lazy(mode, new GetterInit(this, 1));
   }

   @Override
   public final Object get() {
      // Reads the value by calling the getter; the first call forces getterLazy to build it.
      return this.getGetter().call();
   }

   @Override
   public final PropertyGetter getGetter() {
      return (PropertyGetter)this.getterLazy.getValue();
   }

   @Override
   public final FunctionBase getSetter() {
      return (PropertyGetter)this.getterLazy.getValue();
   }

   @Override
   public final Object invoke() {
      return this.get();
   }
}
