/*
 * Suspend lambda with two bodies selected by label. Label 0 holds a screen model, a state-flow
 * holder and a selection manager. Its create copies these into a new instance holding the received
 * scope, and invokeSuspend then launches two child coroutines in that scope. Label 1 holds a
 * Context, a view model and two value holders, and its create copies them unchanged.
 */
package unnamed;

import android.content.Context;

import live.bodygram.android.R;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

public final class FreeLayerErrorLambda extends SuspendLambdaBase implements TwoArgFunction {
    public final Object $collectSideEffects1;
    public final Object $stateFlow1;
    public final Object model1;
    /**
     * Fixed by the constructor used, 0 or 1; every method switches on it.
     */
    public final int label;
    public Object L$0;

    public FreeLayerErrorLambda(ScreenModel model, StateFlowHolder stateFlow, SelectionManager selectionManager,
            Continuation2 continuation) {
        super(2, continuation);
        this.label = 0;
        this.model1 = model;
        this.$stateFlow1 = stateFlow;
        this.$collectSideEffects1 = selectionManager;
    }

    public FreeLayerErrorLambda(Context context, FreeLayerViewModel freeLayerViewModel,
            ValueHolder3 paymentStateHolder, ValueHolder3 secondHolder, Continuation2 continuation) {
        super(2, continuation);
        this.label = 1;
        this.L$0 = context;
        this.model1 = freeLayerViewModel;
        this.$stateFlow1 = paymentStateHolder;
        this.$collectSideEffects1 = secondHolder;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        int i = this.label;
        Object collectSideEffects = this.$collectSideEffects1;
        Object stateFlow = this.$stateFlow1;
        Object model = this.model1;
        switch (i) {
            case 0:
                FreeLayerErrorLambda lambda = new FreeLayerErrorLambda(
                        (ScreenModel) model, (StateFlowHolder) stateFlow, (SelectionManager) collectSideEffects,
                        continuation);
                // Only label 0 keeps the received value, storing it in L$0 as the scope; label 1
                // keeps its Context there and ignores value.
                lambda.L$0 = value;
                return lambda;
            default:
                return new FreeLayerErrorLambda(
                        (Context) this.L$0, (FreeLayerViewModel) model, (ValueHolder3) stateFlow,
                        (ValueHolder3) collectSideEffects, continuation);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Both branches run a fresh copy from create, never this instance, and return Unit.
        switch (this.label) {
            case 0:
                ((FreeLayerErrorLambda) create((ScopeOwner) scope, (Continuation2) continuation))
                        .invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            default:
                ((FreeLayerErrorLambda) create((ScopeOwner) scope, (Continuation2) continuation))
                        .invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (this.label) {
            case 0:
                // A failed resume result is rethrown before anything is launched.
                RuntimeUtils.throwOnFailure($result);
                ScopeOwner scope = (ScopeOwner) this.L$0;
                ScreenModel model1 = (ScreenModel) this.model1;
                // Two child coroutines start in the received scope and share the model; one gets
                // the state-flow holder and the other the selection manager.
                CoroutineLauncherKt.launch(scope, null, new ScopedFlowTask(
                        model1, (StateFlowHolder) this.$stateFlow1, null, 0), 1);
                CoroutineLauncherKt.launch(scope, null, new MergedSuspendLambda(
                        model1, (SelectionManager) this.$collectSideEffects1, null, 14), 1);
                return UnitValue.INSTANCE;
            // ... label 1 stands in FreeLayerComposables.MyketPurchaseEffect (src/main/java/unnamed/FreeLayerComposables.kt)
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
