/*
 * Computes the JVM-style signature string of a deserialized Kotlin property once, at construction,
 * and asString returns it unchanged. When the property's JVM metadata records a getter, the
 * signature is that getter's resolved name followed by its descriptor. Otherwise a getter
 * signature is built from the backing field: the getter form of the field name, an optional "$"
 * suffix, then "()" and the field's type descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmPackagePartSource
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.getExtensionOrNull
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.name.NameUtils
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor

class DeserializedPropertySignature(
    @JvmField val property: PropertyDescriptor,
    @JvmField val protoProperty: ProtoBuf.Property,
    @JvmField val jvmSignature: JvmProtoBuf.JvmPropertySignature,
    @JvmField val nameResolver: NameResolver,
    @JvmField val typeTable: TypeTable,
) : PropertySignature() {

    @JvmField
    val signatureText: String

    init {
        val simpleName: String = if (jvmSignature.hasGetter()) {
            val getter: JvmProtoBuf.JvmMethodSignature = jvmSignature.getGetter()
            nameResolver.getString(getter.getName()) + nameResolver.getString(getter.getDesc())
        } else {
            val jvmFieldSignature: JvmMemberSignature.Field? = JvmProtoBufUtil.getJvmFieldSignature(
                protoProperty,
                nameResolver,
                typeTable,
            )
            // With neither a getter nor a field signature, the failure is reported, and the throw
            // after it stops execution from going on with a null signature.
            if (jvmFieldSignature == null) {
                ReflectionErrors.fail(property, "No field signature for property: ")
                throw NullPointerException()
            }
            val name = jvmFieldSignature.component1()
            val desc = jvmFieldSignature.component2()
            val sb = StringBuilder()
            // The field name is turned into its getter form, so a field foo starts the text as
            // getFoo.
            sb.append(JvmAbi.getterName(name))
            val containingDeclaration = property.containingDeclaration
            val suffix = when {
                // Only an internal property declared in a deserialized class gets the module
                // suffix. Every other property goes through the private top-level check or gets no
                // suffix.
                property.visibility != DescriptorVisibilities.INTERNAL || containingDeclaration !is DeserializedClassDescriptor -> {
                    if (property.visibility == DescriptorVisibilities.PRIVATE && containingDeclaration is PackageFragmentDescriptor) {
                        // The cast assumes that a private property in a package fragment is
                        // deserialized; any other descriptor type throws ClassCastException here.
                        val containerSource = (property as DeserializedPropertyDescriptor).containerSource
                        if (containerSource is JvmPackagePartSource && containerSource.facadeClassName != null) "$" + containerSource.simpleName.asString() else ""
                    } else {
                        ""
                    }
                }
                else -> {
                    // The module name is stored as an extension on the class proto, as an index
                    // into the name resolver's string table. When the extension is absent the name
                    // defaults to "main", giving for example "getFoo$main()I".
                    val moduleNameIndex: Int? = containingDeclaration.classProto.getExtensionOrNull(
                        JvmProtoBuf.classModuleName,
                    )
                    val moduleName = (if (moduleNameIndex != null) {
                        val index = moduleNameIndex.toInt()
                        nameResolver.getString(index)
                    } else {
                        null
                    }) ?: "main"
                    "$" + NameUtils.sanitizeAsJavaIdentifier(moduleName)
                }
            }
            sb.append(suffix)
            sb.append("()")
            sb.append(desc)
            sb.toString()
        }
        this.signatureText = simpleName
    }

    override fun asString(): String = this.signatureText
}
