package unnamed;

import android.content.Context;

import java.util.List;

import live.bodygram.android.R;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

/**
 * Content lambda for the free-layer screen, called with the inner padding, the composer and
 * changed flags. It draws one section chosen by the UI state, then the primary and secondary
 * lists, all inside one scrolling column.
 */
public final class FreeLayerPanel implements Function3 {
    public final State listState;
    public final MutableState uiState;
    public final State itemsState;
    public final Context context;
    public final FreeLayerViewModel viewModel;
    public final float padding;
    public final MutableState onItemClick;
    public final MutableState onAction;

    public FreeLayerPanel(float padding, FreeLayerViewModel viewModel, Context context, MutableState listState, MutableState uiState, MutableState itemsState, MutableState onItemClick, MutableState onAction) {
        this.padding = padding;
        this.viewModel = viewModel;
        this.context = context;
        this.listState = listState;
        this.uiState = uiState;
        this.itemsState = itemsState;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        InnerPadding innerPadding = (InnerPadding) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // When the caller left innerPadding's two flag bits unset, compare it here: 4 means
        // changed, 2 means unchanged.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(innerPadding) ? 4 : 2;
        }
        // The body is skipped only when the masked flags equal 18. For example 16 | 2 = 18 skips,
        // while 16 | 4 = 20 masks to 16 and runs.
        if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            Result modifier = ScrollSupport.verticalScroll(
                    Backgrounds.background(LayoutSupport.padding(Sizing.fillMaxSize, 0.0f, innerPadding.top(), 0.0f, this.padding, 5), LayoutSupport.colorResource(R.color.color_fd, composer), Shapes.rectangle),
                    ScrollSupport.rememberScrollState(composer), false, 14);
            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Result modifier2 = ModifierMaterializer.materialize(composer, modifier);
            UiNode.companion.getClass();
            NodeFactory factory = NodeSetters.factory;
            // A new column node is created on first insertion; otherwise the existing node is
            // reused and only the setters below update it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap);
            NodeUpdater.set(NodeSetters.setKeyHash, composer, hashCode);
            NodeUpdater.apply(composer, NodeSetters.applyKeyHash);
            NodeUpdater.set(NodeSetters.setModifier, composer, modifier2);
            FreeLayerState uiValue = (FreeLayerState) this.uiState.getValue();
            // Idle and loading share one section. Each branch opens a replace group with its own
            // key, so a state switch replaces the previous section instead of reusing its slots.
            if (uiValue instanceof FreeLayerIdle ? true : uiValue instanceof FreeLayerLoading) {
                composer.startReplaceGroup(37372589);
                FreeLayerSections.idleSection(0, composer);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerEmpty) {
                composer.startReplaceGroup(37472068);
                FreeLayerSections.emptySection(0, composer);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerMessage) {
                composer.startReplaceGroup(37587884);
                FreeLayerMessage message = (FreeLayerMessage) uiValue;
                FreeLayerSections.messageSection(message.data, message.details, null, composer, 0);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerSearch) {
                composer.startReplaceGroup(37725338);
                FreeLayerViewModel freeLayerViewModel = this.viewModel;
                FreeLayerSections.searchSection(((FreeLayerSearch) uiValue).data, freeLayerViewModel.searchQuery, composer, 0);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerDetail) {
                composer.startReplaceGroup(37877114);
                FreeLayerSections.detailSection(((FreeLayerDetail) uiValue).data, composer, 0);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerResults) {
                composer.startReplaceGroup(38008027);
                FreeLayerSections.resultsSection(((FreeLayerResults) uiValue).data, this.viewModel.searchQuery, composer, 0);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerMoreResults) {
                composer.startReplaceGroup(38167739);
                FreeLayerSections.resultsSection(((FreeLayerMoreResults) uiValue).data, this.viewModel.searchQuery, composer, 0);
                composer.endGroup(false);
            } else if (uiValue instanceof FreeLayerFailure) {
                composer.startReplaceGroup(38316322);
                FreeLayerSections.failureSection(((FreeLayerFailure) uiValue).data, composer, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1802316033);
                composer.endGroup(false);
                ErrorReporter.noBranch();
                return null;
            }
            State listState = this.listState;
            List value = (List) listState.getValue();
            // The primary list callback is rebuilt only when the context instance or listState
            // changes.
            boolean changedInstance = composer.changedInstance(this.context) | composer.changed(listState);
            Context context = this.context;
            Object function1 = composer.rememberedValue();
            if (changedInstance || function1 == EmptyMarker.EMPTY) {
                function1 = new TaggedLambda(13, context, listState);
                composer.updateRememberedValue(function1);
            }
            FreeLayerSections.primaryList(value, (Function1) function1, composer, 0);
            List value2 = (List) this.itemsState.getValue();
            // Only a context change rebuilds this callback; otherwise the onItemClick and onAction
            // holders captured on first creation stay in use.
            boolean changedInstance2 = composer.changedInstance(this.context);
            Context context2 = this.context;
            MutableState lambda = this.onItemClick;
            Object function12 = composer.rememberedValue();
            if (changedInstance2 || function12 == EmptyMarker.EMPTY) {
                function12 = new ItemActionLambda(context2, lambda, this.onAction, 5);
                composer.updateRememberedValue(function12);
            }
            FreeLayerSections.secondaryList(value2, (Function1) function12, composer, 0);
            // Closes the column node opened by startReusableNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
