/*
 * Composable bodies selected by mode, each run with a Composer. Mode 0 builds a subcomposed lazy
 * layout: it remembers an item-content factory and a SubcomposeState, and when an AsyncState is
 * given it finds a prefetch scheduler, registers a disposable prefetch effect and adds a prefetch
 * modifier before calling subcomposeLayout. Mode 1 renders an item label, rejecting blank text.
 * The default branch returns a modifier that blinks and draws a text cursor only while the window
 * and field are focused, the selection is collapsed and the color is specified.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import live.bodygram.android.R;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

public final class ScreenContent implements Function3 {
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Mode 1 constructor, storing the arguments in the order case 1 casts them back.
     */
    public ScreenContent(Function2 label, ContentSlot slot, Function3 content, Supplier builder) {
        this.mode = 1;
        this.arg1 = label;
        this.arg2 = slot;
        this.arg3 = content;
        this.arg4 = builder;
    }

    /**
     * Sets the mode from i; each branch of invoke expects arg1 to arg4 to hold the types it casts
     * them to.
     */
    public ScreenContent(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                AsyncState asyncState = (AsyncState) this.arg1;
                Result modifier = (Result) this.arg2;
                SlotState dependencies = (SlotState) this.arg3;
                MutableState contentBuilder = (MutableState) this.arg4;
                StateHolder AsyncDependenciesContainer = (StateHolder) obj;
                Composer composer = (Composer) obj2;
                Object obj4 = composer.rememberedValue();
                Object obj5 = EmptyMarker.EMPTY;
                // On first composition the slot holds EMPTY, so the content factory, built over a
                // lazy supplier of contentBuilder, is created once and kept.
                if (obj4 == obj5) {
                    obj4 = new ItemContentFactory(AsyncDependenciesContainer, new LazyValueInvoker(contentBuilder, 13));
                    composer.updateRememberedValue(obj4);
                }
                ItemContentFactory dependenciesContainer = (ItemContentFactory) obj4;
                Object localContainer = composer.rememberedValue();
                // The SubcomposeState wraps the factory remembered just above and is likewise
                // created once.
                if (localContainer == obj5) {
                    localContainer = new SubcomposeState(new MultiRoleHelper(dependenciesContainer));
                    composer.updateRememberedValue(localContainer);
                }
                SubcomposeState setLocalContainer = (SubcomposeState) localContainer;
                // Prefetching is set up only when an AsyncState is given; otherwise an empty group
                // with a separate key takes its place.
                if (asyncState != null) {
                    composer.startReplaceGroup(1743490539);
                    composer.startReplaceGroup(887527095);
                    PrefetchScheduler scheduler = PrefetchSchedulers.current;
                    // A scheduler from PrefetchSchedulers.current wins; the view lookup runs only
                    // when it is null.
                    if (scheduler != null) {
                        composer.startReplaceGroup(1345554384);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1345603457);
                        View containerView = (View) composer.consume(AndroidCompositionLocals_androidKt.f);
                        boolean changedInstance = composer.changed(containerView);
                        Object obj6 = composer.rememberedValue();
                        // Looked up again when the container view changes, and on first
                        // composition.
                        if (changedInstance || obj6 == obj5) {
                            // reuse the scheduler stored on the view, or create and store one
                            Object existingScheduler = containerView.getTag(R.id.compose_prefetch_scheduler);
                            PrefetchScheduler viewScheduler = null;
                            if (existingScheduler instanceof PrefetchScheduler) {
                                viewScheduler = (PrefetchScheduler) existingScheduler;
                            }
                            if (viewScheduler == null) {
                                viewScheduler = new ViewPrefetchScheduler(containerView);
                                // Storing the new scheduler on the view lets later lookups on that
                                // view find the same one.
                                containerView.setTag(R.id.compose_prefetch_scheduler, viewScheduler);
                            }
                            obj6 = viewScheduler;
                            composer.updateRememberedValue(obj6);
                        }
                        scheduler = (PrefetchScheduler) obj6;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    Object[] objArr = {asyncState, dependenciesContainer, setLocalContainer, scheduler};
                    // Uses | rather than || so all four checks run on every pass.
                    boolean changed = composer.changed(asyncState) | composer.changedInstance(dependenciesContainer) | composer.changedInstance(setLocalContainer) | composer.changedInstance(scheduler);

                    Object rule = composer.rememberedValue();
                    // The PrefetchEffect is rebuilt when any of the four inputs changes.
                    if (changed || rule == obj5) {
                        rule = new PrefetchEffect(asyncState, dependenciesContainer, setLocalContainer, scheduler, 6);
                        composer.updateRememberedValue(rule);
                    }
                    // The effect is keyed on the same four objects checked above.
                    Effects.disposableEffect(objArr, (Function1) rule, composer);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1744076749);
                    composer.endGroup(false);
                }
                int flag = LazyLayoutFlags.value;
                if (asyncState != null) {
                    // The prefetch element is appended after the caller's modifier, only when an
                    // AsyncState is given.
                    Result result = modifier.then(new PrefetchElement(asyncState));
                    if (result != null) {
                        modifier = result;
                    }
                }
                boolean changed2 = composer.changed(dependenciesContainer) | composer.changed(dependencies);
                Object dependencies2 = composer.rememberedValue();
                // The measure lambda is rebuilt when the content factory or the dependencies
                // change.
                if (changed2 || dependencies2 == obj5) {
                    dependencies2 = new MeasureLambda(15, dependenciesContainer, dependencies);
                    composer.updateRememberedValue(dependencies2);
                }
                SubcomposeLayouts.subcomposeLayout(setLocalContainer, modifier, (Function2) dependencies2, composer, 8);
                return Unit.INSTANCE;
            case 1:
                Function2 label = (Function2) this.arg1;
                ContentSlot slot = (ContentSlot) this.arg2;
                Function3 content = (Function3) this.arg3;
                Supplier builder = (Supplier) this.arg4;
                ItemScope ItemRenderScope = (ItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                boolean z = true;
                int i3 = intValue2;
                // When the caller leaves the scope's bits (2 and 4) unset, the composer decides: 4
                // if the scope changed, 2 if not.
                if ((i3 & 6) == 0) {
                    i3 |= composer2.changed(ItemRenderScope) ? 4 : 2;
                }
                // Mask 19 keeps bits 0, 1 and 4; an incoming 16 with an unchanged scope gives 16 |
                // 2 = 18, which allows skipping, while a changed scope gives 20 and 20 & 19 = 16,
                // so the body runs.
                if (composer2.shouldExecute(i3 & 1, (i3 & 19) != 18 ? z : false)) {
                    String text = (String) label.invoke(composer2, 0);
                    // The label is read first and a blank one is rejected before anything is
                    // drawn.
                    if (StringUtils.isBlank(text)) {
                        Preconditions2.fail("Label must not be blank");
                    }
                    // Throws NullPointerException when slot is null.
                    slot.getClass();
                    // (i3 << 9) & 7168 moves the scope's bits 1 to 3 into bits 10 to 12, the field
                    // of the fourth argument, where ItemRenderScope is passed; an unchanged
                    // scope's 2 becomes 1024.
                    ScrollSupport.labelContent.invoke(BaseModifier.INSTANCE, text, Boolean.TRUE, ItemRenderScope, content, builder, composer2, (i3 << 9) & 7168);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // ... mode 2 stands in FreeLayerComposables.CommentsAction (src/main/java/unnamed/FreeLayerComposables.kt)
            default: {
                SolidColorValue cursorColor = (SolidColorValue) this.arg1;
                FieldState fieldState = (FieldState) this.arg2;
                TextValue textValue = (TextValue) this.arg3;
                long selection = textValue.selection;
                OffsetMapping offsetMapping = (OffsetMapping) this.arg4;
                Result target = (Result) obj;
                Composer composer4 = (Composer) obj2;
                Result modifier3 = BaseModifier.INSTANCE;
                // This group stays open for the whole branch and is closed just before the
                // modifier is returned.
                composer4.startReplaceGroup(-84507373);
                boolean booleanValue = (Boolean) composer4.consume(CompositionLocals.cursorAnimation);
                boolean changedFlag = composer4.changed(booleanValue);
                Object state = composer4.rememberedValue();
                // CursorState is rebuilt whenever the cursor-animation local changes.
                if (changedFlag || state == EmptyMarker.EMPTY) {
                    state = new CursorState(booleanValue);
                    composer4.updateRememberedValue(state);
                }
                CursorState cursorState = (CursorState) state;
                // 16L marks an unspecified color, in which case no cursor is drawn
                int colored = cursorColor.value == 16L ? 0 : 1;
                if ((Boolean) ((WindowStateImpl) (WindowState) composer4.consume(CompositionLocals.windowInfo)).focused.getValue() && fieldState.hasFocus() && TextSpan.isCollapsed(selection) && colored != 0) {
                    composer4.startReplaceGroup(-707487962);
                    AnnotatedText text2 = textValue.text;
                    TextSpan span = new TextSpan(selection);
                    boolean changedState = composer4.changedInstance(cursorState);
                    Object blink = composer4.rememberedValue();
                    if (changedState || blink == EmptyMarker.EMPTY) {
                        // The blink effect is keyed on the text and the caret span.
                        blink = new BlinkLambda(cursorState, null, 16);
                        composer4.updateRememberedValue(blink);
                    }
                    Effects.launchedEffect(text2, span, (Function2) blink, composer4);
                    // The draw lambda is rebuilt when any of its five inputs changes.
                    boolean changedAll = composer4.changedInstance(cursorState) | composer4.changedInstance(offsetMapping) | composer4.changed(textValue) | composer4.changedInstance(fieldState) | composer4.changed(cursorColor);
                    Object draw = composer4.rememberedValue();
                    if (changedAll || draw == EmptyMarker.EMPTY) {
                        CursorDrawLambda drawLambda = new CursorDrawLambda(cursorState, offsetMapping, textValue, fieldState, cursorColor, 3);
                        composer4.updateRememberedValue(drawLambda);
                        draw = drawLambda;
                    }
                    // Only here is target kept, wrapped with the cursor drawing; the other path
                    // returns BaseModifier.INSTANCE.
                    modifier3 = DrawModifiers.drawWithContent(target, (Function1) draw);
                    composer4.endGroup(false);
                } else {
                    composer4.startReplaceGroup(-705473241);
                    composer4.endGroup(false);
                }
                composer4.endGroup(false);
                return modifier3;
            }
        }
    }
}
