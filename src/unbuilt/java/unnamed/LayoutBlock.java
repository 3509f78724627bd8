/*
 * Two-argument composable body picked by mode. Mode 0 emits one layout node with a top-start box
 * policy and an onPlaced callback over the content state, emits the scope lambda as its children,
 * then hands a remembered supplier over the same state to the renderer. Mode 1 forwards its
 * supplier, modifier, async state and slot state to LazyLayoutHost.lazyLayout.
 */
package unnamed;

public final class LayoutBlock implements Function2 {
    public final Result modifier;
    public final Object scope;
    public final Object callback;
    public final Object content;
    public final int mode;

    /**
     * Fields are filled crosswise: the MutableState goes to content, the lambda to scope and the
     * renderer to callback, which is the order mode 0 casts them back.
     */
    public LayoutBlock(Result modifier, MutableState c, ComposableLambda d, SlotRenderer e) {
        mode = 0;
        this.modifier = modifier;
        this.content = c;
        this.scope = d;
        this.callback = e;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                MutableState content = (MutableState) this.content;
                ComposableLambda scope = (ComposableLambda) this.scope;
                SlotRenderer callback = (SlotRenderer) this.callback;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body must run unless the low two bits of the changed value equal 2; with 2
                // the composer may skip to the group end.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object obj3 = composer.rememberedValue();
                    Object obj4 = EmptyMarker.EMPTY;
                    // EMPTY marks a slot with nothing remembered, so the onPlaced callback is made
                    // once and reused on later passes.
                    if (obj3 == obj4) {
                        obj3 = new MultiActionFunction2(content, 1);
                        composer.updateRememberedValue(obj3);
                    }
                    Result modifier = LayoutCallbacks.onPlaced(this.modifier, (Function1) obj3);
                    LayoutPolicy policy = BoxPolicies.boxPolicy(Alignments.topStart, true);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    LocalMap localMap = composer.currentLocalMap();
                    Result modifier2 = ModifierMaterializer.materialize(composer, modifier);
                    UiNode.companion.getClass();
                    NodeFactory factory = NodeSetters.factory;
                    composer.startReusableNode();
                    // A node is created only while inserting; otherwise the existing node is
                    // reused and the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, policy);
                    NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap);
                    NodeUpdater.set(NodeSetters.setKeyHash, composer, hashCode);
                    NodeUpdater.apply(composer, NodeSetters.applyKeyHash);
                    NodeUpdater.set(NodeSetters.setModifier, composer, modifier2);
                    // Children come after the node's properties are set and before endGroup closes
                    // the node.
                    scope.invoke(composer, 0);
                    Object obj5 = composer.rememberedValue();
                    if (obj5 == obj4) {
                        obj5 = new LazyValueInvoker(content, 1);
                        composer.updateRememberedValue(obj5);
                    }
                    callback.render((Supplier) obj5, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Supplier supplier = (Supplier) this.content;
                AsyncState asyncState = (AsyncState) this.scope;
                SlotState slotState = (SlotState) this.callback;
                Composer composer2 = (Composer) obj;
                // Mode 1 ignores the incoming int and passes ChangedFlags.update(1) to lazyLayout
                // instead.
                int flags = ChangedFlags.update(1);
                LazyLayoutHost.lazyLayout(supplier, this.modifier, asyncState, slotState, composer2, flags);
                return unit;
        }
    }

    public LayoutBlock(Supplier supplier, Result result, AsyncState asyncState, SlotState slotState, int i) {
        mode = 1;
        this.content = supplier;
        this.modifier = result;
        this.scope = asyncState;
        this.callback = slotState;
    }
}
