/*
 * Supplier that maps each binary class of a Java package fragment to the JVM class acting as its
 * facade, building a new HashMap on each call to invoke. File facades map to themselves, multifile
 * class parts map to the multifile class named in their Kotlin class header, and classes of other
 * kinds are left out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName;

public final class PackageFacadeMapper extends LambdaBase implements Supplier {
    public final LazyJavaPackageFragment fragment;

    public PackageFacadeMapper(LazyJavaPackageFragment lazyJavaPackageFragment) {
        super(0);
        this.fragment = lazyJavaPackageFragment;
    }

    @Override
    public final Object invoke() {
        HashMap hashMap = new HashMap();
        LazyJavaPackageFragment lazyJavaPackageFragment = this.fragment;
        // Keys are JVM internal names with slashes, such as a/b/C, which byInternalName wraps as
        // JvmClassName.
        for (Map.Entry entry : lazyJavaPackageFragment.getBinaryClasses$descriptors_jvm().entrySet()) {
            String str = (String) entry.getKey();
            KotlinJvmBinaryClass kotlinJvmBinaryClass = (KotlinJvmBinaryClass) entry.getValue();
            JvmClassName byInternalName = JvmClassName.byInternalName(str);
            KotlinClassHeader classHeader = kotlinJvmBinaryClass.getClassHeader();
            KotlinClassHeader.Kind kind = classHeader.getKind();
            if (kind != KotlinClassHeader.Kind.FILE_FACADE) {
                if (kind == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) {
                    String multifileClassName = classHeader.getMultifileClassName();
                    // A part whose header names no multifile class is left out rather than mapped
                    // to itself.
                    if (multifileClassName != null) {
                        JvmClassName byInternalName2 = JvmClassName.byInternalName(multifileClassName);
                        hashMap.put(byInternalName, byInternalName2);
                    }
                }
            } else {
                hashMap.put(byInternalName, byInternalName);
            }
        }
        return hashMap;
    }
}
