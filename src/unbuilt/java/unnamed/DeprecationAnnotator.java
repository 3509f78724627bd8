/*
 * Turns a pair of a List member name and a replacement name into an annotations set holding one
 * deprecation annotation. The annotation has level HIDDEN and a replacement expression of the
 * replacement name followed by "()". The built-ins it needs come from the customizer given at
 * construction. invoke is the only entry point and takes the pair as an untyped argument.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public final class DeprecationAnnotator extends LambdaBase implements FragmentCallback {
    public final JvmBuiltInsCustomizer customizer;

    public DeprecationAnnotator(JvmBuiltInsCustomizer customizer) {
        super(1);
        this.customizer = customizer;
    }

    @Override
    public final Object invoke(Object obj) {
        NamePair pair = (NamePair) obj;
        // getClass makes a null pair fail with NullPointerException before its fields are cast.
        pair.getClass();
        String memberName = (String) pair.first;
        String replacementName = (String) pair.second;
        // For a pair (m, r) the message names 'm()' and points to 'r()', and r() becomes the
        // replacement expression.
        AnnotationDescriptor annotation = AnnotationUtilKt.createDeprecatedAnnotation(this.customizer.a.getBuiltIns(), PartIdFormatter.concat5("'", memberName, "()' member of List is redundant in Kotlin and might be removed soon. Please use '", replacementName, "()' stdlib extension instead"), PartIdFormatter.concat2(replacementName, "()"), "HIDDEN", false);
        return Annotations.Companion_2.create(CoroutineLauncherKt.listOfOne(annotation));
    }
}
