/*
 * One-argument function object whose behavior is chosen by caseIndex; the thirty shared MAPPER_
 * instances cover indexes 0 to 29, and 29 reaches the default branch. invoke casts its argument to
 * the type the selected case expects, so a wrong type fails with ClassCastException. The cases
 * cover Kotlin reflection descriptors, Compose semantics and composition locals, colors and
 * map-entry formatting, and several only check or cast the argument before returning the shared
 * unit value.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Arrays;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature;
import kotlin.reflect.jvm.internal.impl.load.java.ClassicBuiltinSpecialProperties;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class TypeMapFunction extends LambdaBase implements FragmentCallback {
    public static final TypeMapFunction MAPPER_0 = new TypeMapFunction(1, 0);
    public static final TypeMapFunction MAPPER_1 = new TypeMapFunction(1, 1);
    public static final TypeMapFunction MAPPER_2 = new TypeMapFunction(1, 2);
    public static final TypeMapFunction MAPPER_3 = new TypeMapFunction(1, 3);
    public static final TypeMapFunction MAPPER_4 = new TypeMapFunction(1, 4);
    public static final TypeMapFunction MAPPER_5 = new TypeMapFunction(1, 5);
    public static final TypeMapFunction MAPPER_6 = new TypeMapFunction(1, 6);
    public static final TypeMapFunction MAPPER_7 = new TypeMapFunction(1, 7);
    public static final TypeMapFunction MAPPER_8 = new TypeMapFunction(1, 8);
    public static final TypeMapFunction MAPPER_9 = new TypeMapFunction(1, 9);
    public static final TypeMapFunction MAPPER_10 = new TypeMapFunction(1, 10);
    public static final TypeMapFunction MAPPER_11 = new TypeMapFunction(1, 11);
    public static final TypeMapFunction MAPPER_12 = new TypeMapFunction(1, 12);
    public static final TypeMapFunction MAPPER_13 = new TypeMapFunction(1, 13);
    public static final TypeMapFunction MAPPER_14 = new TypeMapFunction(1, 14);
    public static final TypeMapFunction MAPPER_15 = new TypeMapFunction(1, 15);
    public static final TypeMapFunction MAPPER_16 = new TypeMapFunction(1, 16);
    public static final TypeMapFunction MAPPER_17 = new TypeMapFunction(1, 17);
    public static final TypeMapFunction MAPPER_18 = new TypeMapFunction(1, 18);
    public static final TypeMapFunction MAPPER_19 = new TypeMapFunction(1, 19);
    public static final TypeMapFunction MAPPER_20 = new TypeMapFunction(1, 20);
    public static final TypeMapFunction MAPPER_21 = new TypeMapFunction(1, 21);
    public static final TypeMapFunction MAPPER_22 = new TypeMapFunction(1, 22);
    public static final TypeMapFunction MAPPER_23 = new TypeMapFunction(1, 23);
    public static final TypeMapFunction MAPPER_24 = new TypeMapFunction(1, 24);
    public static final TypeMapFunction MAPPER_25 = new TypeMapFunction(1, 25);
    public static final TypeMapFunction MAPPER_26 = new TypeMapFunction(1, 26);
    public static final TypeMapFunction MAPPER_27 = new TypeMapFunction(1, 27);
    public static final TypeMapFunction MAPPER_28 = new TypeMapFunction(1, 28);
    public static final TypeMapFunction MAPPER_29 = new TypeMapFunction(1, 29);
    public final int caseIndex;

    /**
     * arity goes to LambdaBase; every preset passes 1, which matches invoke's single argument.
     */
    public TypeMapFunction(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        ZoomEngine zoomEngine = null;
        UnitValue unit = UnitValue.INSTANCE;
        switch (caseIndex) {
            // The argument is only unboxed, so null throws; the result always holds a single error
            // type for a loop in supertypes.
            case 0:
                ((Boolean) obj).booleanValue();
                return new SupertypesSnapshot(ListFactory.listOf(ErrorUtils.INSTANCE.getErrorTypeForLoopInSupertypes()));
            // Accepts every candidate.
            case 1:
                FilterCandidate candidate = (FilterCandidate) obj;
                return Boolean.TRUE;
            // Indexes 2 and 4 behave the same: they return the value stored under
            // SemanticsKeys.ROLE in the node's configuration.
            case 2:
            case 4:
                SemanticsConfig config = ((SemanticsNodeRef) obj).config();
                SemanticsKey roleKey = SemanticsKeys.ROLE;
                return config.properties.get(roleKey);
            // Reads trackedLocal and discards the result, then returns the Resources of the
            // Context composition local.
            case 3:
                LocalScope scope = (LocalScope) obj;
                CompositionLocalKey trackedLocal = AndroidCompositionLocals_androidKt.a;
                scope.getClass();
                LocalAccess.currentValue(scope, trackedLocal);
                return ((Context) LocalAccess.currentValue(scope, AndroidCompositionLocals_androidKt.b)).getResources();
            // Marks the receiver with SECONDARY_MARKER; index 8 does the same with PRIMARY_MARKER.
            case 5:
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                PropertyRef[] properties = SemanticsDelegates.delegatedProperties;
                receiver.set(SemanticsKeys.SECONDARY_MARKER, unit);
                return unit;
            // Indexes 6, 7, 9, 11, 12, 13, 15 and 26 only cast or unbox the argument and return
            // unit; the unboxing at 6 and 26 throws on null.
            case 6:
                long longValue = ((Number) obj).longValue();
                return unit;
            case 7:
                PaintSource painter = (PaintSource) obj;
                return unit;
            case 8:
                SemanticsReceiver receiver2 = (SemanticsReceiver) obj;
                PropertyRef[] properties2 = SemanticsDelegates.delegatedProperties;
                receiver2.set(SemanticsKeys.PRIMARY_MARKER, unit);
                return unit;
            case 9:
                PaintSource painter2 = (PaintSource) obj;
                return unit;
            // Posts the host's callbacks to its Handler instead of running them now;
            // View.getHandler() returns null while the view is detached, so this case expects an
            // attached view.
            case 10:
                ComposeHostView hostView = (ComposeHostView) obj;
                Handler handler = hostView.getHandler();
                HostCallbacks callbacks = hostView.callbacks;
                handler.post(new IndexedRunnable(4, callbacks));
                return unit;
            case 11:
                PaintSource painter3 = (PaintSource) obj;
                return unit;
            case 12:
                SemanticsReceiver receiver3 = (SemanticsReceiver) obj;
                return unit;
            case 13:
                View view = (View) obj;
                return unit;
            // Formats a map entry as key=value and prints array contents instead of array
            // identity, e.g. an int[] {1, 2} under key "a" gives a=[1, 2]. Arrays nested inside an
            // Object[] still print by identity, because Arrays.toString does not recurse.
            case 14:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str = (String) entry.getKey();
                Object value3 = entry.getValue();
                String text;
                if (value3 instanceof boolean[]) {
                    text = Arrays.toString((boolean[]) value3);
                    text.getClass();
                } else if (value3 instanceof char[]) {
                    text = Arrays.toString((char[]) value3);
                    text.getClass();
                } else if (value3 instanceof byte[]) {
                    text = Arrays.toString((byte[]) value3);
                    text.getClass();
                } else if (value3 instanceof short[]) {
                    text = Arrays.toString((short[]) value3);
                    text.getClass();
                } else if (value3 instanceof int[]) {
                    text = Arrays.toString((int[]) value3);
                    text.getClass();
                } else if (value3 instanceof float[]) {
                    text = Arrays.toString((float[]) value3);
                    text.getClass();
                } else if (value3 instanceof long[]) {
                    text = Arrays.toString((long[]) value3);
                    text.getClass();
                } else if (value3 instanceof double[]) {
                    text = Arrays.toString((double[]) value3);
                    text.getClass();
                } else if (value3 instanceof Object[]) {
                    text = Arrays.toString((Object[]) value3);
                    text.getClass();
                } else {
                    text = value3.toString();
                }
                return str + "=" + text;
            case 15:
                PaintSource painter4 = (PaintSource) obj;
                return unit;
            // Returns the argument unchanged after checking that it is a LoadResult.
            case 16:
                return (LoadResult) obj;
            // Indexes 17 and 24 reject a null descriptor and return a boolean from
            // BuiltinMethodsWithSpecialGenericSignature and ClassicBuiltinSpecialProperties
            // respectively.
            case 17:
                CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) obj;
                callableMemberDescriptor.getClass();
                return Boolean.valueOf(BuiltinMethodsWithSpecialGenericSignature._access$getHasErasedValueParametersInJava(BuiltinMethodsWithSpecialGenericSignature.INSTANCE, callableMemberDescriptor));
            // Indexes 18 and 19 wrap a non-null Class in two different holder types.
            case 18:
                Class cls = (Class) obj;
                cls.getClass();
                return new ClassHandle(cls);
            case 19:
                Class cls2 = (Class) obj;
                cls2.getClass();
                return new ClassContainer(cls2);
            case 20:
                UnwrappedType unwrappedType = (UnwrappedType) obj;
                unwrappedType.getClass();
                return Boolean.valueOf(CapturedTypeConstructorKt.isCaptured(unwrappedType));
            // Indexes 21 to 23 only reject a null descriptor and always return null.
            case 21:
                ((FunctionDescriptor) obj).getClass();
                return null;
            case 22:
                ((FunctionDescriptor) obj).getClass();
                return null;
            case 23:
                ((FunctionDescriptor) obj).getClass();
                return null;
            case 24:
                CallableMemberDescriptor callableMemberDescriptor2 = (CallableMemberDescriptor) obj;
                callableMemberDescriptor2.getClass();
                return Boolean.valueOf(ClassicBuiltinSpecialProperties.INSTANCE.hasBuiltinSpecialPropertyFqName(callableMemberDescriptor2));
            // Converts the packed color into ColorSpaces.TARGET_SPACE and returns its components
            // in the order alpha, red, green, blue.
            case 25:
                long converted = ColorComponents.convert(((ColorComponents) obj).value, ColorSpaces.TARGET_SPACE);
                float red = ColorComponents.red(converted);
                float green = ColorComponents.green(converted);
                float blue = ColorComponents.blue(converted);
                float alpha = ColorComponents.alpha(converted);
                return new Vector4(alpha, red, green, blue);
            case 26:
                long longValue2 = ((Number) obj).longValue();
                return unit;
            // Applying to a deactivated ZoomEngine is a precondition failure; any other element,
            // or an engine still active, returns unit.
            case 27:
                NodeElement element = (NodeElement) obj;
                if (element instanceof ZoomEngine) {
                    zoomEngine = (ZoomEngine) element;
                }
                if (zoomEngine != null && zoomEngine.deactivated) {
                    Checks.preconditionFailed("Apply is called on deactivated node " + element);
                }
                return unit;
            // True for every element except a CombinedElement; a null element also gives true,
            // since instanceof is false for null.
            case 28:
                return Boolean.valueOf(!(((UiElement) obj) instanceof CombinedElement));
            // Index 29 and any unlisted index wrap the annotations in a SequenceWrapper after
            // rejecting null.
            default:
                Annotations annotations = (Annotations) obj;
                annotations.getClass();
                return new SequenceWrapper(annotations, 1);
        }
    }
}
