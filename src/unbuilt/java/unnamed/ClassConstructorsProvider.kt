/*
 * A lazy computation for a Java class member scope, run by invoke. It returns either the class's
 * constructor descriptors or the names of its synthetic nested classes. The constructor argument
 * order picks the result: context first sets mode 1, scope first sets mode 0. For constructors, it
 * resolves each Java constructor and adds a default record constructor when none has its
 * signature. It then lets the synthetic parts provider generate more and enhances all the
 * signatures.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeJvmDescriptor

class ClassConstructorsProvider : () -> Any {
    // 0 resolves the class constructors, 1 the synthetic nested class names
    val mode: Int
    val c: LazyJavaResolverContext
    val containingClass: LazyJavaClassMemberScope

    constructor(c: LazyJavaResolverContext, containingClass: LazyJavaClassMemberScope) {
        mode = 1
        this.c = c
        this.containingClass = containingClass
    }

    constructor(containingClass: LazyJavaClassMemberScope, c: LazyJavaResolverContext) {
        mode = 0
        this.containingClass = containingClass
        this.c = c
    }

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val constructors = arrayListOf<ClassConstructorDescriptor>().apply {
                    val jClassConstructors = containingClass.jClass.constructors
                    addAll(jClassConstructors.map { containingClass.resolveConstructor(it) })

                    if (containingClass.jClass.isRecord) {
                        val recordComponent = containingClass.createDefaultRecordConstructor()
                        val signatureInfo = recordComponent.computeJvmDescriptor(false)

                        // Only add the record constructor when no constructor has the same signature
                        if (all { it.computeJvmDescriptor(false) != signatureInfo }) {
                            add(recordComponent)
                            // The added record constructor is also registered in the resolver
                            // cache for the Java class.
                            c.components.javaResolverCache.recordConstructor(
                                containingClass.jClass,
                                recordComponent
                            )
                        }
                    }
                }

                c.components.syntheticPartsProvider
                    .generateConstructors(c, containingClass.ownerDescriptor, constructors)

                // When the list is still empty after resolving and generating, a default
                // constructor is created and enhanced in place of the empty list.
                val enhanceConstructors = c.components.signatureEnhancement.enhanceSignatures(
                    c,
                    if (constructors.isEmpty()) listOf(containingClass.createDefaultConstructor()) else constructors
                )

                return enhanceConstructors.toList()
            }
            else -> return c.components.syntheticPartsProvider
                .getNestedClassNames(c, containingClass.ownerDescriptor).toSet()
        }
    }
}
