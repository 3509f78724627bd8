/*
 * A one-argument function over a LazyJavaScope whose int selects one of four lookups by Name. Kind
 * 0 resolves a property descriptor from a field. Kind 1 collects declared method descriptors. Kind
 * 2 turns the output of the scope's e function into an enhanced function list. Any other kind
 * builds the list of properties for a name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.DeclaredMemberIndex;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt;

public final class LazyJavaScopeLookup extends LambdaBase implements FragmentCallback {
	public final LazyJavaScope holder;

	public final int inferred;

	public LazyJavaScopeLookup(final LazyJavaScope classifiers, final int i) {
		super(1);
		this.inferred = i;
		this.holder = classifiers;
	}

	@Override
	public final Object invoke(final Object extensions) {
		final int i = this.inferred;

		final LazyJavaScope lazyJavaScope = this.holder;

		switch (i) {
			case 0: {
				final Name name = (Name) extensions;
				name.getClass();
				// When scope b is set, the lookup goes to b's f function instead of this scope's
				// member index.
				final LazyJavaScope lazyJavaScope2 = lazyJavaScope.b;
				PropertyDescriptor receiver;
				if (lazyJavaScope2 != null) {
					receiver = (PropertyDescriptor) lazyJavaScope2.f.invoke(name);
				} else {
					final JavaField key = ((DeclaredMemberIndex) lazyJavaScope.d.invoke()).findFieldByName(name);
					// A missing field or an enum entry gives null rather than a resolved property.
					if ((key == null) || (key.isEnumEntry())) {
						receiver = null;
					} else {
						receiver = LazyJavaScope._access$resolveProperty(lazyJavaScope, key);
					}
				}
				return receiver;
			}
			case 1: {
				final Name name2 = (Name) extensions;
				name2.getClass();
				final LazyJavaScope lazyJavaScope3 = lazyJavaScope.b;
				Collection methods;
				if (lazyJavaScope3 != null) {
					methods = (Collection) lazyJavaScope3.e.invoke(name2);
				} else {
					final ArrayList list = new ArrayList();

					for (final JavaMethod method : ((DeclaredMemberIndex) lazyJavaScope.d.invoke()).findMethodsByName(name2)) {
						final JavaMethodDescriptor j = lazyJavaScope.j(method);

						// Only descriptors accepted by h are recorded in the resolver cache and
						// kept in the result.
						if (!lazyJavaScope.h(j)) {
							continue;
						}
						lazyJavaScope.a.getComponents().getJavaResolverCache().recordMethod(method, j);
						list.add(j);
					}

					// The collected list is passed to b(name, list) before it is returned.
					lazyJavaScope.b(name2, list);
					methods = list;
				}
				return methods;
			}
			case 2: {
				final Name name4 = (Name) extensions;
				name4.getClass();
				// Copying into a LinkedHashSet keeps the insertion order and drops duplicates. The
				// next steps can then change the set without altering the collection e returned.
				final LinkedHashSet linkedHashSet3 = new LinkedHashSet((Collection) lazyJavaScope.e.invoke(name4));
				LazyJavaScope._access$retainMostSpecificMethods(lazyJavaScope, linkedHashSet3);
				lazyJavaScope.d(linkedHashSet3, name4);
				final LazyJavaResolverContext context = lazyJavaScope.a;
				// Signatures are enhanced against the resolver context, and the result is returned
				// as a list.
				return (CollectionUtils.toList((Iterable) context.getComponents().getSignatureEnhancement().enhanceSignatures(context, linkedHashSet3)));
			}

			default: {
				final Name name3 = (Name) extensions;
				name3.getClass();
				final ArrayList nonDeclaredFunctions = new ArrayList();
				// f's result is added only when it is not null.
				CollectionsKt.addIfNotNull(nonDeclaredFunctions, lazyJavaScope.f.invoke(name3));
				lazyJavaScope.e(name3, nonDeclaredFunctions);
				final LazyJavaResolverContext context2 = lazyJavaScope.a;
				// Annotation classes skip signature enhancement and return the plain list.
				if (DescriptorUtils.isAnnotationClass(lazyJavaScope.getOwnerDescriptor())) {
					return (CollectionUtils.toList(nonDeclaredFunctions));
				} else {
					return (CollectionUtils.toList((Iterable) context2.getComponents().getSignatureEnhancement().enhanceSignatures(context2, nonDeclaredFunctions)));
				}
			}
		}
	}
}
