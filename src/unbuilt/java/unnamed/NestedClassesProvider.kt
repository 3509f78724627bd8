/*
 * Lists the nested classes of the held class descriptor. Enum entries are skipped, as are
 * descriptors that are not classes or yield no Java class, and each remaining Java class is
 * wrapped in NestedClass.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

class NestedClassesProvider(@JvmField val classHolder: ClassDataHolder) : LambdaBase(0), NoArgFunction {
    override fun invoke(): List<NestedClass> =
        classHolder.descriptor().unsubstitutedInnerClassesScope
            .getContributedDescriptors().filterNot(DescriptorUtils::isEnumEntry)
            .map {
                (it as? ClassDescriptor)?.let(DescriptorClasses::toJavaClass)
            }.mapNotNull {
                it?.let(::NestedClass)
            }
}
