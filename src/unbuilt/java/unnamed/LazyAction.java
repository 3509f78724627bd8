/*
 * Packs many small deferred actions into one Function0. The constructor stores a payload and a
 * kind, and invoke switches on the kind to cast the payload to the type that kind expects and run
 * one action on it. Results range from Unit for kinds that only act, through the payload itself,
 * to a newly built object or a value computed from the payload. Each kind must be paired with a
 * payload of the matching type, or invoke fails with ClassCastException, and any kind without its
 * own case treats the payload as a BrushSpan.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;

import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;

public final class LazyAction implements Function0 {
    public final Object payload;
    public final int kind;

    public LazyAction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // Kinds 3, 4 and 28 return the payload unchanged; 3 and 4 still cast it first, which
        // checks its type.
        switch (kind) {
            case 0:
                ViewFinder.apply((ActionTarget) payload);
                return Unit.INSTANCE;
            case 1:
                return ((ValueFactory) payload).create();
            case 2:
                return ArrayHelper.fromArray((Object[]) payload);
            case 3:
                return (StoredValue) payload;
            case 4:
                return (FloatRect) payload;
            case 5:
                return ((Iterable) payload).iterator();
            case 6:
                return ((ImeManager) payload).open(":memory:");
            case 7:
                return new OffsetHolder((OffsetSource) payload, 0.0f);
            case 8:
                return ((LazyLoader) payload).load();
            case 9:
                ((ResourceHandle) payload).close();
                return Unit.INSTANCE;
            case 10:
                DatabaseOpenHelper config = (DatabaseOpenHelper) payload;
                String name = config.name;
                SQLiteOpenHelper helper;
                // The file is placed in the no-backup files directory only when a name is given
                // and useNoBackupDirectory is set; otherwise the name is passed on as is, null
                // included.
                if (name != null && config.useNoBackupDirectory) {
                    File noBackupFilesDir = config.context.getNoBackupFilesDir();
                    File file = new File(Objects.requireNonNull(noBackupFilesDir), name);
                    helper = new DatabaseHelper(config.context, file.getAbsolutePath(), new SlotHolder(27), config.callback, config.allowDataLossOnRecovery);
                } else {
                    helper = new DatabaseHelper(config.context, config.name, new SlotHolder(27), config.callback, config.allowDataLossOnRecovery);
                }
                // Write-ahead logging is set before the helper is returned, so the caller receives
                // it already configured.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            // ... case 11 stands in FreeLayerViewModel.retry
            // ... case 12 stands in HighlightStoryActivity.close (the story's close button)
            case 13:
                return CoroutineUtils.createScope(((ScopeOwner) payload).getScope());
            case 14:
                Object systemService = ((View) ((ImeManager) payload).view).getContext().getSystemService("input_method");
                // getClass throws NullPointerException when no input method service is returned,
                // so a null is never cast and handed back.
                systemService.getClass();
                return (InputMethodManager) systemService;
            // ... case 15 stands in IntroSurveyActivity.openHome (called by IntroSurveyComposables.IntroSurveyScreen)
            case 16:
                // True unless the database is in compatibility mode and not yet open internally.
                return !((DatabaseRef) payload).database.inCompatibilityMode() || ((DatabaseRef) payload).database.isOpenInternal$room_runtime();
            case 17:
                return ((StateSource) payload).getState().value;
            case 18:
                LegacyTextSession session = (LegacyTextSession) payload;
                return new BaseInputConnection(session.view, false);
            case 19:
                ContentOwner contentOwner = (ContentOwner) payload;
                return new ContentWrapper(contentOwner);
            case 20:
                PendingCall pendingCall = (PendingCall) payload;
                return pendingCall.target.apply(pendingCall.argument);
            case 21:
                // Maps the provider's value to 1.0 when it is at or above 1.0 and to 0.3 below
                // that; for example, 0.99 gives 0.3.
                return ((FloatProvider) payload).invoke() >= 1.0f ? Float.valueOf(1.0f) : Float.valueOf(0.3f);
            case 22:
                try {
                    // A checked exception from call goes back out through sneakyThrow unchanged
                    // instead of being wrapped, because invoke declares none.
                    return ((Callable) payload).call();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            case 23:
                SaveableHolder saveableHolder = (SaveableHolder) payload;
                Saver saver = saveableHolder.saver;
                Object obj = saveableHolder.value;
                // A null value is sent to ErrorReporter.fail instead of the saver, and null is
                // returned if that call comes back.
                if (obj != null) {
                    return saver.save(saveableHolder, obj);
                }
                ErrorReporter.fail("Value should be initialized");
                return null;
            case 24:
                StateRegistryOwner registryOwner = (StateRegistryOwner) payload;
                SavedStateWriter writer = registryOwner.writer;
                if (writer != null) {
                    // The writer fills a fresh empty bundle, which is returned only if something
                    // was added, so writing nothing and having no writer both give null.
                    Bundle bundle = BundleHelper.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                    writer.writeTo(bundle);
                    return !bundle.isEmpty() ? bundle : null;
                }
                return null;
            case 25:
                return DispatcherProvider.provide((ProviderKey) this.payload);
            case 26:
                StateOwner stateOwner = (StateOwner) payload;
                stateOwner.getLifecycle().addObserver(new LifecycleWatcher(stateOwner, 0));
                return Unit.INSTANCE;
            case 27:
                OverscrollNode overscrollNode = (OverscrollNode) payload;
                OverscrollConfig overscrollConfig = (OverscrollConfig) SessionUtils.currentValueOf(overscrollNode, OverscrollKeys.configuration);
                // The node's configuration is refreshed from its current value on each call, and
                // the effect is rebuilt from it or set to null when there is no configuration.
                overscrollNode.configuration = overscrollConfig;
                OverscrollEffect overscrollEffect = null;
                if (overscrollConfig != null) {
                    Padding padding = overscrollConfig.padding;
                    overscrollEffect = new OverscrollEffect(overscrollConfig.context, overscrollConfig.density, overscrollConfig.glowColor, padding);
                }
                overscrollNode.effect = overscrollEffect;
                return Unit.INSTANCE;
            case 28:
                return payload;
            default:
                // A shader is created only when the current size is specified and not empty;
                // otherwise the result is null.
                BrushSpan brushSpan = (BrushSpan) payload;
                // 9205357640488583168L packs two NaN floats: the size is unspecified.
                return ((PackedSize) brushSpan.sizeState.getValue()).packedValue != 9205357640488583168L
                        && !PackedSize.isEmpty(((PackedSize) brushSpan.sizeState.getValue()).packedValue)
                        ? brushSpan.brush.createShader(((PackedSize) brushSpan.sizeState.getValue()).packedValue) : null;
        }
    }

    // Rethrows a checked exception without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that declares none, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
