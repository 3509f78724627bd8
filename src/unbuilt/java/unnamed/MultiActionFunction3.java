/*
 * Bundles several one-argument functions behind a single invoke, with the kind field picking the
 * branch. Kind 0 appends two ActionRecord entries, tagged 8 and 9, to the action lists of a chain
 * request's toolbar binding and member builder. Other kinds convert a value (a false-or-Integer
 * flag into ColorComponents, a string into a Name), call a stored supplier, configure renderer
 * options, or just cast the argument through. Shared constants exist only for kinds 0 to 2; the
 * other kinds need the public constructor.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;

public final class MultiActionFunction3 implements FragmentCallback {
    public static final MultiActionFunction3 INSTANCE_0 = new MultiActionFunction3(0);
    public static final MultiActionFunction3 INSTANCE_1 = new MultiActionFunction3(1);
    public static final MultiActionFunction3 INSTANCE_2 = new MultiActionFunction3(2);
    public final int kind;

    public MultiActionFunction3(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ChainRequest chainRequest = (ChainRequest) obj;
                ToolbarBinding toolbarBinding = chainRequest.toolbarBinding;
                ChainNode2 chainNode2 = chainRequest.chain.node;
                // These getClass() calls null-check the binding and node before the record is
                // built; the actions field must be an ArrayList at runtime, or the cast throws.
                toolbarBinding.getClass();
                chainNode2.getClass();
                ((ArrayList) toolbarBinding.actions).add(new ActionRecord(8, toolbarBinding, chainNode2));
                MemberBuilder memberBuilder = chainRequest.memberBuilder;
                ChainMember chainMember = chainRequest.chain.member;
                memberBuilder.getClass();
                chainMember.getClass();
                ((ArrayList) memberBuilder.actions).add(new ActionRecord(9, memberBuilder, chainMember));
                UnitValue unit = UnitValue.INSTANCE;
                return unit;
            // Only unboxes the argument, which throws on null or on a non-Number, and always
            // returns null.
            case 1:
                ((Number) obj).intValue();
                return null;
            case 2:
                ColorComponents colorComponents;
                // Boolean.FALSE selects the default color; any other argument must be a non-null
                // Integer, which LongConverter converts.
                if (IntrinsicChecks.areEqual(obj, Boolean.FALSE)) {
                    colorComponents = new ColorComponents(ColorComponents.DEFAULT_COLOR);
                } else {
                    obj.getClass();
                    colorComponents = new ColorComponents(LongConverter.toColorValue((Integer) obj));
                }
                return colorComponents;
            case 3:
                return Name.guessByFirstCharacter((String) obj);
            case 4:
                return ((SupplierHolder) obj).supplier.invoke();
            case 5:
                DescriptorRendererOptions descriptorRendererOptions = (DescriptorRendererOptions) obj;
                descriptorRendererOptions.setWithDefinedIn(false);
                descriptorRendererOptions.setVerbose(true);
                // Drops the defined-in suffix, turns on verbose output and all modifiers, and
                // renders annotation arguments unless they are empty.
                descriptorRendererOptions.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
                descriptorRendererOptions.setModifiers(DescriptorRendererModifier.ALL);
                UnitValue unit2 = UnitValue.INSTANCE;
                return unit2;
            // Kind 6 and the default branch only cast, so a non-descriptor argument throws
            // ClassCastException.
            case 6:
                return (CallableMemberDescriptor) obj;
            default:
                return (CallableMemberDescriptor) obj;
        }
    }
}
