/*
 * Packs thirty one-argument functions into one class. Each public constant fixes a kind from 0 to
 * 29, and invoke switches on that kind to cast its argument and run that kind's body. Some kinds
 * look up reflection or descriptor data and return a value or null. Others check an operator
 * declaration and return an error message, or null when the check passes. The rest call an update
 * only while some object is attached and return the UnitValue singleton. Every constant passes 1
 * as the first constructor argument, which goes to LambdaBase unchanged.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorUtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.reflect.jvm.internal.impl.util.OperatorChecks;

/**
 * The constants below share this class and differ only in kind, so each one is a distinct function
 * behind the same FragmentCallback invoke.
 */
public final class DescriptorCheckFunction extends LambdaBase implements FragmentCallback {
    public static final DescriptorCheckFunction IS_STATIC_CHECK = new DescriptorCheckFunction(1, 0);
    public static final DescriptorCheckFunction VARIABLE_NAMES_SCOPE = new DescriptorCheckFunction(1, 1);
    public static final DescriptorCheckFunction CLASSIFIER_DECLARATION = new DescriptorCheckFunction(1, 2);
    public static final DescriptorCheckFunction DEFAULT_VALUE_CHECK = new DescriptorCheckFunction(1, 3);
    public static final DescriptorCheckFunction RETURN_TYPE_CHECK = new DescriptorCheckFunction(1, 4);
    public static final DescriptorCheckFunction ANY_OVERRIDE_CHECK = new DescriptorCheckFunction(1, 5);
    public static final DescriptorCheckFunction EQUALS_OVERRIDE_CHECK = new DescriptorCheckFunction(1, 6);
    public static final DescriptorCheckFunction RECEIVER_CHECK = new DescriptorCheckFunction(1, 7);
    public static final DescriptorCheckFunction ATTACHED_FLAG_RESET = new DescriptorCheckFunction(1, 8);
    public static final DescriptorCheckFunction FLAG_RESET_PRIMARY = new DescriptorCheckFunction(1, 9);
    public static final DescriptorCheckFunction FLAG_RESET_SECONDARY = new DescriptorCheckFunction(1, 10);
    public static final DescriptorCheckFunction FLAG_SET_ONE = new DescriptorCheckFunction(1, 11);
    public static final DescriptorCheckFunction FLAG_SET_TWO = new DescriptorCheckFunction(1, 12);
    public static final DescriptorCheckFunction FLAG_SET_THREE = new DescriptorCheckFunction(1, 13);
    public static final DescriptorCheckFunction FLAG_MASK_SET = new DescriptorCheckFunction(1, 14);
    public static final DescriptorCheckFunction FLAG_MASK_CLEAR = new DescriptorCheckFunction(1, 15);
    public static final DescriptorCheckFunction FLAG_TEARDOWN = new DescriptorCheckFunction(1, 16);
    public static final DescriptorCheckFunction PACKAGE_FQNAME = new DescriptorCheckFunction(1, 17);
    public static final DescriptorCheckFunction TOKEN_PASSTHROUGH = new DescriptorCheckFunction(1, 18);
    public static final DescriptorCheckFunction VIEW_DETACH = new DescriptorCheckFunction(1, 19);
    public static final DescriptorCheckFunction RAW_STRING_PREFIX = new DescriptorCheckFunction(1, 20);
    public static final DescriptorCheckFunction OWNER_PARAMETERIZED = new DescriptorCheckFunction(1, 21);
    public static final DescriptorCheckFunction TYPE_ARGUMENTS = new DescriptorCheckFunction(1, 22);
    public static final DescriptorCheckFunction SIMPLE_NAME_EMPTY = new DescriptorCheckFunction(1, 23);
    public static final DescriptorCheckFunction SIMPLE_NAME_IDENTIFIER = new DescriptorCheckFunction(1, 24);
    public static final DescriptorCheckFunction PARAMETER_TYPE_RENDER = new DescriptorCheckFunction(1, 25);
    public static final DescriptorCheckFunction PARAMETER_TYPE_RENDER_ALT = new DescriptorCheckFunction(1, 26);
    public static final DescriptorCheckFunction NODE_PASSTHROUGH = new DescriptorCheckFunction(1, 27);
    public static final DescriptorCheckFunction CLASS_DESCRIPTOR = new DescriptorCheckFunction(1, 28);
    public static final DescriptorCheckFunction WRAPPER_VALUE = new DescriptorCheckFunction(1, 29);
    /**
     * Selects the branch in invoke; 29 and any value outside 0 to 28 fall to the default branch,
     * which reads a ValueWrapper's value.
     */
    public final int kind;

    public DescriptorCheckFunction(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Set only by kind 7 to record whether the last parameter passed.
        boolean valid;
        // Stays null for the lookup kinds when the found object has the wrong type, so they return
        // null instead of throwing.
        Object result = null;
        switch (this.kind) {
            case 0:
                JavaMember javaMember = (JavaMember) obj;
                // The getClass() calls throughout act only as null checks: a null argument throws
                // NullPointerException before any member is read.
                javaMember.getClass();
                return Boolean.valueOf(javaMember.isStatic());
            case 1:
                MemberScope memberScope = (MemberScope) obj;
                memberScope.getClass();
                return memberScope.getVariableNames();
            case 2:
                // Returns the type constructor's declaration only when it is a ClassDescriptor;
                // any other classifier gives null.
                ClassifierDescriptor declarationDescriptor = ((KotlinType) obj).getConstructor().getDeclarationDescriptor();
                if (declarationDescriptor instanceof ClassDescriptor) {
                    result = (ClassDescriptor) declarationDescriptor;
                }
                return result;
            case 3:
                TaskRunner taskRunner = (TaskRunner) obj;
                // Nothing runs for a detached runner, nor while the wrapper's cache is marked
                // valid; the result is UnitValue either way.
                if (taskRunner.isAttached()) {
                    ObservedLayoutWrapper observedLayoutWrapper = taskRunner.layoutWrapper;
                    if (!observedLayoutWrapper.cacheValid) {
                        FragmentCallback callback = taskRunner.owner.getCallback();
                        ObjectMap objectMap = observedLayoutWrapper.observers;
                        // With no callback from the owner, every recorded observer key is notified
                        // and the map is emptied. With a callback, a snapshot read runs on the
                        // runner and the callback is stored as the wrapper's lastConstraints.
                        if (callback == null) {
                            if (objectMap != null) {
                                // Walk the packed metadata groups and notify every occupied slot
                                Object[] elements = objectMap.elements;
                                // Each long packs eight one-byte slot markers, read from the low
                                // byte upward by shifting 8 bits per slot. A marker below 128
                                // means the slot holds an element at index group*8+slot; for
                                // example, group 2, slot 3 reads element 19.
                                long[] metadata = objectMap.metadata;
                                // Index of the final group scanned; a metadata array shorter than
                                // two entries makes it negative, so nothing is visited.
                                int lastGroup = metadata.length - 2;
                                if (lastGroup >= 0) {
                                    int i = 0;
                                    while (true) {
                                        long group = metadata[i];
                                        // A group that fails this mask test is passed over without
                                        // reading its slots.
                                        if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                                            // Gives 8 for every group before the last and 7 for
                                            // the last. With lastGroup 3 and i 1, i - lastGroup is
                                            // -2, its complement is 1, and the unsigned shift
                                            // gives 0, so all 8 slots are read. At i 3 the
                                            // difference is 0, its complement is -1, and the shift
                                            // gives 1, so only 7 slots are read.
                                            int slotCount = 8 - ((~(i - lastGroup)) >>> 31);
                                            for (int slot = 0; slot < slotCount; slot++) {
                                                if ((255 & group) < 128) {
                                                    observedLayoutWrapper.notifyObservers((MapKey) elements[(i << 3) + slot]);
                                                }
                                                group >>= 8;
                                            }
                                            // Only the final group yields fewer than eight slots,
                                            // so the walk stops right after scanning it.
                                            if (slotCount != 8) {
                                                break;
                                            }
                                        }
                                        // Ends the walk when the final group was passed over by
                                        // the mask test, since the slot-count exit never ran.
                                        if (i == lastGroup) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                // Emptied only after every occupied slot has been visited.
                                objectMap.clear();
                            }
                        } else {
                            observedLayoutWrapper.performSnapshotRead(taskRunner, 9223372034707292159L, 0L);
                            observedLayoutWrapper.lastConstraints = callback;
                        }
                    }
                }
                // Every side-effect kind returns the UnitValue singleton, whichever path it took.
                UnitValue unit = UnitValue.INSTANCE;
                return unit;
            case 4:
                Cleanable cleanable = ((ComposeRoot) obj).cleanable;
                // A null cleanable is skipped; a non-null one must be a CloseableResource at
                // runtime, or the cast throws ClassCastException.
                if (cleanable != null) {
                    ((CloseableResource) cleanable).release();
                }
                UnitValue unit2 = UnitValue.INSTANCE;
                return unit2;
            case 5:
                ComposeRoot composeRoot = (ComposeRoot) obj;
                ErrorHandler errorHandler = composeRoot.errorHandler;
                // Any throw from the attachment check or from markDirty goes to the root's own
                // error handler. If rethrowError returns normally, throw null raises a
                // NullPointerException, so no value is returned after an error.
                try {
                    if (composeRoot.isAttached()) {
                        composeRoot.markDirty(true);
                    }
                    UnitValue unit3 = UnitValue.INSTANCE;
                    return unit3;
                } catch (Throwable error) {
                    errorHandler.rethrowError(error);
                    throw null;
                }
            case 6:
                AttachedElement attachedElement = (AttachedElement) obj;
                // The target is refreshed only while the element is attached.
                if (attachedElement.isAttached()) {
                    attachedElement.target.refresh();
                }
                UnitValue unit4 = UnitValue.INSTANCE;
                return unit4;
            case 7:
                FunctionDescriptor functionDescriptor = (FunctionDescriptor) obj;
                functionDescriptor.getClass();
                List<ValueParameterDescriptor> valueParameters = functionDescriptor.getValueParameters();
                valueParameters.getClass();
                ValueParameterDescriptor valueParameterDescriptor = (ValueParameterDescriptor) CollectionUtils.lastOrNull(valueParameters);
                // Fails when the last parameter is null, declares or inherits a default value, or
                // is a vararg; otherwise it passes.
                if (valueParameterDescriptor == null || DescriptorUtilsKt.declaresOrInheritsDefaultValue(valueParameterDescriptor) || valueParameterDescriptor.getVarargElementType() != null) {
                    valid = false;
                } else {
                    valid = true;
                }
                OperatorChecks operatorChecks = OperatorChecks.INSTANCE;
                if (!valid) {
                    // A failed check yields this message, and null signals that it passed.
                    return "last parameter should not have a default value or be a vararg";
                }
                return null;
            case 8:
                FunctionDescriptor functionDescriptor2 = (FunctionDescriptor) obj;
                functionDescriptor2.getClass();
                OperatorChecks operatorChecks2 = OperatorChecks.INSTANCE;
                DeclarationDescriptor containingDeclaration = functionDescriptor2.getContainingDeclaration();
                containingDeclaration.getClass();
                // Passes at once for a function declared directly in Any.
                if ((containingDeclaration instanceof ClassDescriptor) && KotlinBuiltIns.isAny((ClassDescriptor) containingDeclaration)) {
                    return null;
                }
                Collection overriddenDescriptors = functionDescriptor2.getOverriddenDescriptors();
                overriddenDescriptors.getClass();
                // Otherwise passes when any overridden function is declared in Any.
                if (!overriddenDescriptors.isEmpty()) {
                    Iterator iterator = overriddenDescriptors.iterator();
                    while (iterator.hasNext()) {
                        DeclarationDescriptor containingDeclaration4 = ((FunctionDescriptor) iterator.next()).getContainingDeclaration();
                        containingDeclaration4.getClass();
                        if ((containingDeclaration4 instanceof ClassDescriptor) && KotlinBuiltIns.isAny((ClassDescriptor) containingDeclaration4)) {
                            return null;
                        }
                    }
                }
                // A typed equals inside a value class also passes.
                if (DescriptorUtilKt.isTypedEqualsInValueClass(functionDescriptor2)) {
                    return null;
                }
                String message = "must override ''equals()'' in Any";
                DeclarationDescriptor containingDeclaration2 = functionDescriptor2.getContainingDeclaration();
                containingDeclaration2.getClass();
                // For a value class, the message gains the alternative signature: the class's
                // default type with all arguments replaced by star projections, rendered with
                // short names. For example, a value class Box<T> adds equals(other: Box<*>).
                if (InlineClassesUtilsKt.isValueClass(containingDeclaration2)) {
                    DescriptorRenderer descriptorRenderer = DescriptorRenderer.SHORT_NAMES_IN_TYPES;
                    DeclarationDescriptor containingDeclaration3 = functionDescriptor2.getContainingDeclaration();
                    containingDeclaration3.getClass();
                    SimpleType defaultType = ((ClassDescriptor) containingDeclaration3).getDefaultType();
                    defaultType.getClass();
                    message = message + " or define ''equals(other: " + descriptorRenderer.renderType(TypeUtilsKt.replaceArgumentsWithStarProjections(defaultType)) + "): Boolean''";
                }
                return message;
            case 9:
                FunctionDescriptor functionDescriptor3 = (FunctionDescriptor) obj;
                functionDescriptor3.getClass();
                // The dispatch receiver is preferred; the extension receiver is used only when
                // there is none.
                ReceiverParameterDescriptor dispatchReceiverParameter = functionDescriptor3.getDispatchReceiverParameter();
                if (dispatchReceiverParameter == null) {
                    dispatchReceiverParameter = functionDescriptor3.getExtensionReceiverParameter();
                }
                OperatorChecks operatorChecks3 = OperatorChecks.INSTANCE;
                boolean receiverValid = true;
                if (dispatchReceiverParameter != null) {
                    KotlinType returnType = functionDescriptor3.getReturnType();
                    // Passes when the return type is a subtype of the receiver type. Failing that,
                    // including when the return type is null, it passes only if the expect-class
                    // check accepts the function.
                    if ((returnType == null || !TypeUtilsKt.isSubtypeOf(returnType, dispatchReceiverParameter.getType())) && !OperatorChecks._access$incDecCheckForExpectClass(operatorChecks3, functionDescriptor3, dispatchReceiverParameter)) {
                        receiverValid = false;
                    }
                } else {
                    // A function with neither receiver fails.
                    receiverValid = false;
                }
                if (!receiverValid) {
                    return "receiver must be a supertype of the return type";
                }
                return null;
            case 10:
                // Kinds 10 to 16 share one shape: act on the ErrorHandler only while it is
                // attached, then return UnitValue. Kinds 10 and 11 run the same body, as do 12 and
                // 13.
                ErrorHandler errorHandler2 = (ErrorHandler) obj;
                if (errorHandler2.isAttached()) {
                    errorHandler2.requestUpdate(false);
                }
                UnitValue unit5 = UnitValue.INSTANCE;
                return unit5;
            case 11:
                ErrorHandler errorHandler3 = (ErrorHandler) obj;
                if (errorHandler3.isAttached()) {
                    errorHandler3.requestUpdate(false);
                }
                UnitValue unit6 = UnitValue.INSTANCE;
                return unit6;
            case 12:
                ErrorHandler errorHandler4 = (ErrorHandler) obj;
                if (errorHandler4.isAttached()) {
                    errorHandler4.requestRefresh(false);
                }
                UnitValue unit7 = UnitValue.INSTANCE;
                return unit7;
            case 13:
                ErrorHandler errorHandler5 = (ErrorHandler) obj;
                if (errorHandler5.isAttached()) {
                    errorHandler5.requestRefresh(false);
                }
                UnitValue unit8 = UnitValue.INSTANCE;
                return unit8;
            case 14:
                ErrorHandler errorHandler6 = (ErrorHandler) obj;
                if (errorHandler6.isAttached()) {
                    ErrorHandler.requestUpdateWithDefaults(errorHandler6, false, 7);
                }
                UnitValue unit9 = UnitValue.INSTANCE;
                return unit9;
            case 15:
                ErrorHandler errorHandler7 = (ErrorHandler) obj;
                if (errorHandler7.isAttached()) {
                    ErrorHandler.requestRefreshWithDefaults(errorHandler7, false, 7);
                }
                UnitValue unit10 = UnitValue.INSTANCE;
                return unit10;
            case 16:
                ErrorHandler errorHandler8 = (ErrorHandler) obj;
                if (errorHandler8.isAttached()) {
                    errorHandler8.invalidate();
                }
                UnitValue unit11 = UnitValue.INSTANCE;
                return unit11;
            case 17:
                PackageFragmentDescriptor packageFragmentDescriptor = (PackageFragmentDescriptor) obj;
                packageFragmentDescriptor.getClass();
                return packageFragmentDescriptor.getFqName();
            case 18:
                // Only casts the argument, so a wrong type throws ClassCastException; otherwise
                // the result is always UnitValue, as in kind 27.
                TokenHolder tokenHolder = (TokenHolder) obj;
                UnitValue unit12 = UnitValue.INSTANCE;
                return unit12;
            case 19:
                AttachableView attachableView = (AttachableView) obj;
                // The view is updated only while it is attached to a window.
                if (attachableView.isAttachedToWindow()) {
                    attachableView.update();
                }
                UnitValue unit13 = UnitValue.INSTANCE;
                return unit13;
            case 20:
                String text = (String) obj;
                text.getClass();
                // Prefixes the text, so "abc" becomes "(raw) abc".
                return "(raw) ".concat(text);
            case 21:
                ParameterizedType parameterizedType = (ParameterizedType) obj;
                parameterizedType.getClass();
                Type ownerType = parameterizedType.getOwnerType();
                // Returns the owner type only when it is itself parameterized; a plain Class owner
                // or a null owner gives null.
                if (ownerType instanceof ParameterizedType) {
                    result = (ParameterizedType) ownerType;
                }
                return result;
            case 22:
                ParameterizedType parameterizedType2 = (ParameterizedType) obj;
                parameterizedType2.getClass();
                Type[] actualTypeArguments = parameterizedType2.getActualTypeArguments();
                actualTypeArguments.getClass();
                return ArrayUtils.toList(actualTypeArguments);
            case 23:
                // True for a class whose simple name is empty, which Class.getSimpleName returns
                // for anonymous classes.
                if (((Class) obj).getSimpleName().length() == 0) {
                    return true;
                }
                return false;
            case 24:
                String simpleName = ((Class) obj).getSimpleName();
                // A simple name that fails Name.isValidIdentifier becomes null, so the result is a
                // Name only for names that pass and null otherwise.
                if (!Name.isValidIdentifier(simpleName)) {
                    simpleName = null;
                }
                if (simpleName != null) {
                    result = Name.identifier(simpleName);
                }
                return result;
            case 25:
                ValueParameterDescriptor valueParameterDescriptor2 = (ValueParameterDescriptor) obj;
                DescriptorRenderer descriptorRenderer2 = RendererHolder.renderer;
                KotlinType type = valueParameterDescriptor2.getType();
                type.getClass();
                // Renders the parameter's type to a string with the shared static renderer.
                return RendererHolder.renderer.renderType(type);
            case 26:
                // Runs the same body as kind 25.
                ValueParameterDescriptor valueParameterDescriptor3 = (ValueParameterDescriptor) obj;
                DescriptorRenderer descriptorRenderer3 = RendererHolder.renderer;
                KotlinType type2 = valueParameterDescriptor3.getType();
                type2.getClass();
                return RendererHolder.renderer.renderType(type2);
            case 27:
                NodeHolder nodeHolder = (NodeHolder) obj;
                UnitValue unit14 = UnitValue.INSTANCE;
                return unit14;
            case 28:
                Class cls = (Class) obj;
                cls.getClass();
                // Delegates to ReflectClassUtilKt.getDesc for the class.
                return ReflectClassUtilKt.getDesc(cls);
            default:
                // Reached for kind 29 and any unlisted kind; the argument must be a ValueWrapper,
                // or the cast throws.
                return ((ValueWrapper) obj).value;
        }
    }
}
