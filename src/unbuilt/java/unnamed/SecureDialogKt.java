/*
 * Hosts a Jetpack Compose dialog. SecureDialog keeps one SecureDialogWrapper for its call site and
 * passes it the latest properties, dismiss callback, config, tag and layout direction through
 * effects. It also emits a layout node that reports its position to the wrapper and measures with
 * a policy bound to it. Two composition locals supply the tag and the secure flag read when the
 * wrapper is built. isSecureWindow tells whether a view's root window has FLAG_SECURE set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.UUID;

public abstract class SecureDialogKt {
    public static final LocalHolder SecureLocal;
    public static final LocalHolder TagLocal;

    static {
        SecureLocal = new LocalHolder(DialogLambdas.secureDefault);
        TagLocal = new LocalHolder(DialogLambdas.tagDefault);
    }

    /**
     * changed holds per-parameter slots at bit offsets 1, 4, 7 and 10, and a value of 2 in
     * defaults means onDismissRequest was omitted.
     */
    public static final void SecureDialog(final SecureDialogProperties secureDialogProperties, final NullaryFunction onDismissRequest, final DialogConfig dialogConfig, final ContentLambda content, ComposeEmitter composer, final int changed, final int defaults) {
        // Opens a restartable group with a constant key.
        composer.startRestartGroup(-1772091631);
        int dirty;
        // If the caller left the properties slot empty, it is filled by comparing with the last
        // value: 4 means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(secureDialogProperties) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dismissDefault = defaults & 2;
        NullaryFunction dismissCallback;
        if (dismissDefault != 0) {
            // An omitted callback sets both slot bits (48), so the later test for 32 never treats
            // it as changed.
            dirty |= 48;
            dismissCallback = onDismissRequest;
        } else if ((changed & 48) == 0) {
            dismissCallback = onDismissRequest;
            dirty |= composer.changedInstance(onDismissRequest) ? 32 : 16;
        } else {
            dismissCallback = onDismissRequest;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(dialogConfig) ? 256 : 128;
        }
        // Content uses the same pattern: 2048 means changed and 1024 means unchanged.
        int flags = (changed & 3072) == 0 ? dirty | (composer.changedInstance(content) ? 2048 : 1024) : dirty;
        // 1171 masks bit 0 and the unchanged bit of each slot (2, 16, 128, 1024, together 1170).
        // The body runs unless the masked flags equal exactly 1170. For example, a changed
        // properties slot of 4 drops the 2 bit, so the body runs.
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            if (dismissDefault != 0) {
                // An omitted callback becomes null before it reaches the wrapper and the effects.
                dismissCallback = null;
            }
            View composeView = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            ScreenDensity density = (ScreenDensity) composer.consume(UiLocals.density);
            String tag = (String) composer.consume(TagLocal);
            LayoutDirectionType layoutDirection = (LayoutDirectionType) composer.consume(UiLocals.layoutDirection);
            ParentContext parentScope = CompositionHelpers.rememberParentContext(composer);
            // Content is read through an updated holder, so the remembered wrapper draws the
            // newest content without being rebuilt.
            ValueHolder3 currentContent = StateHelpers.rememberUpdated(content, composer);
            Object[] array = new Object[0];
            // The factory lambda is remembered once, then rememberSaveable is called with an empty
            // key array to produce the dialog's UUID.
            Object uuidFactory = composer.rememberedValue();
            EmptySlot empty = ComposeSlots.EMPTY;
            if (uuidFactory == empty) {
                uuidFactory = DialogLambdas.uuidFactory;
                composer.updateRememberedValue(uuidFactory);
            }
            UUID dialogId = (UUID) ComposeUtils.rememberSaveable(array, (NullaryFunction) uuidFactory, composer);
            boolean secure = (Boolean) composer.consume(SecureLocal);
            Object remembered = composer.rememberedValue();
            // The wrapper is built only when this slot is empty, and its content is set once to a
            // lambda reading currentContent. Later values of the view, density, id and secure flag
            // are not passed to it again here.
            if (remembered == empty) {
                SecureDialogWrapper wrapper = new SecureDialogWrapper(dismissCallback, dialogConfig, tag, composeView, density, secureDialogProperties, dialogId, secure);
                wrapper.setContent(parentScope, new ContentLambda(new DialogContentLambda(wrapper, currentContent, 1), true, -297523940));
                composer.updateRememberedValue(wrapper);
                remembered = wrapper;
            }
            SecureDialogWrapper dialog = (SecureDialogWrapper) remembered;
            // These equal 32 and 256 only when the dismiss callback or the config was seen as
            // changed.
            int dismissFlags = flags & 112;
            int configFlags = flags & 896;
            // The update effect is rebuilt when the wrapper, callback, config, tag or layout
            // direction changes, or when nothing is stored yet.
            boolean updateChanged = composer.changedInstance(dialog) | dismissFlags == 32 | configFlags == 256 | composer.changed(tag) | composer.changedInt(layoutDirection.ordinal());
            Object updateEffect = composer.rememberedValue();
            if (updateChanged || updateEffect == empty) {
                updateEffect = new DialogUpdateEffect(dialog, dismissCallback, dialogConfig, tag, layoutDirection);
                composer.updateRememberedValue(updateEffect);
            }
            Effects.disposableEffect(dialog, (FragmentCallback) updateEffect, composer);

            // The sync lambda uses the same inputs as the update effect and is run through a side
            // effect.
            boolean syncChanged = composer.changedInstance(dialog) | dismissFlags == 32 | configFlags == 256 | composer.changed(tag) | composer.changedInt(layoutDirection.ordinal());
            Object syncEffect = composer.rememberedValue();
            if (syncChanged || syncEffect == empty) {
                syncEffect = new DialogSyncLambda(dialog, dismissCallback, dialogConfig, tag, layoutDirection, 0);
                composer.updateRememberedValue(syncEffect);
            }
            Effects.sideEffect((NullaryFunction) syncEffect, composer);
            // (flags & 14) == 4 picks out a changed properties argument.
            boolean propertiesChanged = composer.changedInstance(dialog) | ((flags & 14) == 4);
            Object obj = composer.rememberedValue();
            if (propertiesChanged || obj == empty) {
                obj = new MultiLambda(4, dialog, secureDialogProperties);
                composer.updateRememberedValue(obj);
            }
            Effects.disposableEffect(secureDialogProperties, (FragmentCallback) obj, composer);
            boolean h = composer.changedInstance(dialog);
            Object launched = composer.rememberedValue();
            if (h || launched == empty) {
                // The launched effect is keyed on the wrapper and rebuilt only when the wrapper
                // instance changes.
                launched = new CoroutineLambda(dialog, null, 4);
                composer.updateRememberedValue(launched);
            }
            Effects.launchedEffect((BinaryFunction) launched, composer, dialog);
            boolean h2 = composer.changedInstance(dialog);
            Object positionCallback = composer.rememberedValue();
            if (h2 || positionCallback == empty) {
                positionCallback = new PositionLambda(dialog, 0);
                composer.updateRememberedValue(positionCallback);
            }
            // The node's modifier is the empty modifier plus a positioned callback bound to the
            // wrapper.
            UiModifier modifierA = ComposeUtils.onPositioned(EmptyModifier.INSTANCE, (FragmentCallback) positionCallback);
            boolean policyChanged = composer.changedInstance(dialog) | composer.changedInt(layoutDirection.ordinal());
            Object policy = composer.rememberedValue();
            if (policyChanged || policy == empty) {
                // The policy depends on the wrapper and the layout direction, so a direction
                // change replaces it.
                policy = new MeasurePolicyLambda(0, dialog, layoutDirection);
                composer.updateRememberedValue(policy);
            }
            LayoutPolicy measurePolicy = (LayoutPolicy) policy;
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap currentCompositionLocals = composer.currentLocals();
            UiModifier modifier = ModifierUtils.materialize(composer, modifierA);
            NodeConstructor factory = UiNodeSetters.constructor;
            // Emits one reusable node, created while inserting and reused otherwise. Then its
            // policy, locals, key hash, attach hook and modifier are applied in that order.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(UiNodeSetters.setMeasurePolicy, composer, measurePolicy);
            Updater.set(UiNodeSetters.setLocals, composer, currentCompositionLocals);
            Updater.set(UiNodeSetters.setKeyHash, composer, Integer.valueOf(keyHash));
            Updater.apply(composer, UiNodeSetters.onAttach);
            Updater.set(UiNodeSetters.setModifier, composer, modifier);
            composer.endNode(true);
        } else {
            // A skipped group keeps the output of the previous run.
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // When this scope restarts, the block runs SecureDialog again with these arguments.
            scopeUpdateScope.block = new SecureDialogRestart(secureDialogProperties, dismissCallback, dialogConfig, content, changed, defaults);
        }
    }

    public static final boolean isSecureWindow(View view) {
        // Params that are not window params count as not secure.
        ViewGroup.LayoutParams layoutParams = view.getRootView().getLayoutParams();
        WindowManager.LayoutParams layoutParams2 = layoutParams instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) layoutParams : null;
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        return layoutParams2 != null && (layoutParams2.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
