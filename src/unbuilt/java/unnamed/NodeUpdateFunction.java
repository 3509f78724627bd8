/*
 * Two-argument function whose behaviour is chosen by index, with one shared static instance for
 * each index from 0 to 29. The branches set one of two paired slots on a node state, forward a
 * value to a setter on the receiver or on its view, apply a layout direction, join descriptions,
 * skip composer work, combine lists, or return the receiver unchanged. Setter-style branches
 * return the shared unit value instead of a result.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class NodeUpdateFunction extends LambdaBase implements Function2 {
    public static final NodeUpdateFunction variant0;
    public static final NodeUpdateFunction variant1;
    public static final NodeUpdateFunction variant10;
    public static final NodeUpdateFunction variant11;
    public static final NodeUpdateFunction variant12;
    public static final NodeUpdateFunction variant13;
    public static final NodeUpdateFunction variant14;
    public static final NodeUpdateFunction variant15;
    public static final NodeUpdateFunction variant16;
    public static final NodeUpdateFunction variant17;
    public static final NodeUpdateFunction variant18;
    public static final NodeUpdateFunction variant19;
    public static final NodeUpdateFunction variant2;
    public static final NodeUpdateFunction variant20;
    public static final NodeUpdateFunction variant21;
    public static final NodeUpdateFunction variant22;
    public static final NodeUpdateFunction variant23;
    public static final NodeUpdateFunction variant24;
    public static final NodeUpdateFunction variant25;
    public static final NodeUpdateFunction variant26;
    public static final NodeUpdateFunction variant27;
    public static final NodeUpdateFunction variant28;
    public static final NodeUpdateFunction variant29;
    public static final NodeUpdateFunction variant3;
    public static final NodeUpdateFunction variant4;
    public static final NodeUpdateFunction variant5;
    public static final NodeUpdateFunction variant6;
    public static final NodeUpdateFunction variant7;
    public static final NodeUpdateFunction variant8;
    public static final NodeUpdateFunction variant9;
    /**
     * Index picked in invoke; values from 23 up return a constant or the receiver, or combine
     * lists, and 29 reaches the default.
     */
    public final int index;

    static {
        // Every instance has arity 2 and an index equal to its position, so variantN always holds
        // index N.
        NodeUpdateFunction lambdaBase = new NodeUpdateFunction(2, 0);
        NodeUpdateFunction lambdaBase2 = new NodeUpdateFunction(2, 1);
        NodeUpdateFunction lambdaBase3 = new NodeUpdateFunction(2, 2);
        NodeUpdateFunction lambdaBase4 = new NodeUpdateFunction(2, 3);
        NodeUpdateFunction lambdaBase5 = new NodeUpdateFunction(2, 4);
        NodeUpdateFunction lambdaBase6 = new NodeUpdateFunction(2, 5);
        NodeUpdateFunction lambdaBase7 = new NodeUpdateFunction(2, 6);
        NodeUpdateFunction lambdaBase8 = new NodeUpdateFunction(2, 7);
        NodeUpdateFunction lambdaBase9 = new NodeUpdateFunction(2, 8);
        NodeUpdateFunction lambdaBase10 = new NodeUpdateFunction(2, 9);
        NodeUpdateFunction lambdaBase11 = new NodeUpdateFunction(2, 10);
        NodeUpdateFunction lambdaBase12 = new NodeUpdateFunction(2, 11);
        NodeUpdateFunction lambdaBase13 = new NodeUpdateFunction(2, 12);
        NodeUpdateFunction lambdaBase14 = new NodeUpdateFunction(2, 13);
        NodeUpdateFunction lambdaBase15 = new NodeUpdateFunction(2, 14);
        NodeUpdateFunction lambdaBase16 = new NodeUpdateFunction(2, 15);
        NodeUpdateFunction lambdaBase17 = new NodeUpdateFunction(2, 16);
        NodeUpdateFunction lambdaBase18 = new NodeUpdateFunction(2, 17);
        NodeUpdateFunction lambdaBase19 = new NodeUpdateFunction(2, 18);
        NodeUpdateFunction lambdaBase20 = new NodeUpdateFunction(2, 19);
        NodeUpdateFunction lambdaBase21 = new NodeUpdateFunction(2, 20);
        NodeUpdateFunction lambdaBase22 = new NodeUpdateFunction(2, 21);
        NodeUpdateFunction lambdaBase23 = new NodeUpdateFunction(2, 22);
        NodeUpdateFunction lambdaBase24 = new NodeUpdateFunction(2, 23);
        NodeUpdateFunction lambdaBase25 = new NodeUpdateFunction(2, 24);
        NodeUpdateFunction lambdaBase26 = new NodeUpdateFunction(2, 25);
        NodeUpdateFunction lambdaBase27 = new NodeUpdateFunction(2, 26);
        NodeUpdateFunction lambdaBase28 = new NodeUpdateFunction(2, 27);
        NodeUpdateFunction lambdaBase29 = new NodeUpdateFunction(2, 28);
        NodeUpdateFunction lambdaBase30 = new NodeUpdateFunction(2, 29);
        variant0 = lambdaBase;
        variant1 = lambdaBase2;
        variant2 = lambdaBase3;
        variant3 = lambdaBase4;
        variant4 = lambdaBase5;
        variant5 = lambdaBase6;
        variant6 = lambdaBase7;
        variant7 = lambdaBase8;
        variant8 = lambdaBase9;
        variant9 = lambdaBase10;
        variant10 = lambdaBase11;
        variant11 = lambdaBase12;
        variant12 = lambdaBase13;
        variant13 = lambdaBase14;
        variant14 = lambdaBase15;
        variant15 = lambdaBase16;
        variant16 = lambdaBase17;
        variant17 = lambdaBase18;
        variant18 = lambdaBase19;
        variant19 = lambdaBase20;
        variant20 = lambdaBase21;
        variant21 = lambdaBase22;
        variant22 = lambdaBase23;
        variant23 = lambdaBase24;
        variant24 = lambdaBase25;
        variant25 = lambdaBase26;
        variant26 = lambdaBase27;
        variant27 = lambdaBase28;
        variant28 = lambdaBase29;
        variant29 = lambdaBase30;
    }

    public NodeUpdateFunction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        UnitValue unit = UnitValue.INSTANCE;
        UnitValue result = null;
        int layoutDirection = 0;
        List merged;
        switch (index) {
            case 0:
                // Cases 0 to 3 work in pairs, first/second and third/fourth: setting one slot
                // clears its partner and pending, and the state code 9, 10, 11 or 12 records which
                // slot was set last.
                NodeState nodeState = (NodeState) receiver;
                nodeState.second = null;
                nodeState.pending = null;
                nodeState.state = 9;
                nodeState.first = value;
                return nodeState;
            case 1:
                NodeState nodeState2 = (NodeState) receiver;
                nodeState2.first = null;
                nodeState2.pending = null;
                nodeState2.state = 10;
                nodeState2.second = value;
                return nodeState2;
            case 2:
                NodeState nodeState3 = (NodeState) receiver;
                nodeState3.fourth = null;
                nodeState3.pending = null;
                nodeState3.state = 11;
                nodeState3.third = value;
                return nodeState3;
            case 3:
                NodeState nodeState4 = (NodeState) receiver;
                nodeState4.third = null;
                nodeState4.pending = null;
                nodeState4.state = 12;
                nodeState4.fourth = value;
                return nodeState4;
            case 4:
                // Cases 4 to 9 resolve the receiver to its view through NodeViews.getView and pass
                // the value to one setter; a receiver that is not an ErrorHandler fails the cast.
                NodeViews.getView((ErrorHandler) receiver).setUpdateBlock((FragmentCallback) value);
                return unit;
            case 5:
                NodeViews.getView((ErrorHandler) receiver).setReleaseBlock((FragmentCallback) value);
                return unit;
            case 6:
                NodeViews.getView((ErrorHandler) receiver).setModifier((Result) value);
                return unit;
            case 7:
                NodeViews.getView((ErrorHandler) receiver).setDensity((Density) value);
                return unit;
            case 8:
                NodeViews.getView((ErrorHandler) receiver).setLifecycleOwner((LifecycleProvider) value);
                return unit;
            case 9:
                NodeViews.getView((ErrorHandler) receiver).setSavedStateRegistryOwner((SavedStateRegistryOwner) value);
                return unit;
            case 10:
                View view = (View) NodeViews.getView((ErrorHandler) receiver);
                Measurable measurable = (Measurable) value;
                // The enum ordinal goes through the generated switch map. Mapped value 1 applies
                // direction 0, mapped value 2 sets 1 and falls through to apply it, and anything
                // else throws NoWhenBranchMatchedException, so the null result is never returned.
                switch (WhenMappings.$EnumSwitchMapping$0[measurable.ordinal()]) {
                    case 2:
                        // second mapped constant uses direction 1, then applies it like the first
                        layoutDirection = 1;
                    case 1:
                        view.setLayoutDirection(layoutDirection);
                        result = unit;
                        break;
                    default:
                        ErrorReporter.throwNoWhenBranch();
                        break;
                }
                return result;
            case 11:
                String str = (String) receiver;
                Description description = (Description) value;
                // Joins descriptions with ", ": an empty receiver gives just the description's
                // text, and receiver "a" with description "b" gives "a, b".
                if (str.length() == 0) {
                    return description.toString();
                }
                return str + ", " + description;
            case 12:
                Composer composer = (Composer) receiver;
                // Cases 12 to 15 are identical. Bit 0 of the flags and whether the low two bits
                // differ from 2 go to check, and skip runs when check returns false; e.g. flags 2
                // gives check(0, false) and flags 3 gives check(1, true).
                int flags = ((Number) value).intValue();
                if (!composer.check(flags & 1, (flags & 3) != 2)) {
                    composer.skip();
                }
                return unit;
            case 13:
                Composer composer2 = (Composer) receiver;
                int flags2 = ((Number) value).intValue();
                if (!composer2.check(flags2 & 1, (flags2 & 3) != 2)) {
                    composer2.skip();
                }
                return unit;
            case 14:
                Composer composer3 = (Composer) receiver;
                int flags3 = ((Number) value).intValue();
                if (!composer3.check(flags3 & 1, (flags3 & 3) != 2)) {
                    composer3.skip();
                }
                return unit;
            case 15:
                Composer composer4 = (Composer) receiver;
                int flags4 = ((Number) value).intValue();
                if (!composer4.check(flags4 & 1, (flags4 & 3) != 2)) {
                    composer4.skip();
                }
                return unit;
            case 16:
                ((Number) value).intValue();
                return unit;
            case 17:
                ((ErrorHandler) ((NodeWrapper) receiver)).setDensity((Density) value);
                return unit;
            case 18:
                ErrorHandler errorHandler = (ErrorHandler) ((NodeWrapper) receiver);
                Measurable newDirection = (Measurable) value;
                // Work runs only on a real change of direction. Measurements are invalidated
                // first, then the parent's layers or, for a node with no parent, the owner view,
                // then layout, and finally each chain node from the head is told about the new
                // direction.
                if (errorHandler.layoutDirection != newDirection) {
                    errorHandler.layoutDirection = newDirection;
                    errorHandler.invalidateMeasurements();
                    ErrorHandler parentHandler = errorHandler.getParentNode();
                    if (parentHandler != null) {
                        parentHandler.invalidateLayers();
                    } else {
                        NodeOwner owner = errorHandler.owner;
                        if (owner != null) {
                            ((OwnerView) owner).invalidate();
                        }
                    }
                    errorHandler.invalidateLayout();
                    for (ChainNode chainNode = (ChainNode) errorHandler.nodes.head; chainNode != null; chainNode = chainNode.next) {
                        chainNode.onDirectionChanged();
                    }
                }
                return unit;
            case 19:
                ((ErrorHandler) ((NodeWrapper) receiver)).setMeasurePolicy((MeasurePolicy) value);
                return unit;
            case 20:
                ((ErrorHandler) ((NodeWrapper) receiver)).setModifier((Result) value);
                return unit;
            case 21:
                ((ErrorHandler) ((NodeWrapper) receiver)).setCompositionLocalMap((CompositionLocalMap) value);
                return unit;
            case 22:
                ((ErrorHandler) ((NodeWrapper) receiver)).setViewConfiguration((ViewConfiguration) value);
                return unit;
            case 23:
                return Boolean.FALSE;
            case 24:
                List list = (List) receiver;
                List list2 = (List) value;
                // A null receiver is replaced by the empty list before being combined with the
                // value list.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                return CollectionUtils.plus(list, list2);
            case 25:
                return receiver;
            case 26:
                List list3 = (List) receiver;
                List list4 = (List) value;
                // The receiver is copied before the value list is added, so it is never modified.
                // With a null receiver the value list itself is returned, not a copy.
                if (list3 != null) {
                    merged = new ArrayList(list3);
                    merged.addAll(list4);
                } else {
                    merged = list4;
                }
                return merged;
            case 27:
                // Cases 25, 27, 28 and the default all return the receiver untouched and ignore
                // the value.
                return receiver;
            case 28:
                return receiver;
            default:
                return receiver;
        }
    }
}
