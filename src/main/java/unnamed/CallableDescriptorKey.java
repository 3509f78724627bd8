/*
 * Empty marker type that serves as a key for user data attached to Kotlin reflection callable
 * descriptors.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class CallableDescriptorKey implements CallableDescriptor.UserDataKey {
}
