/*
 * Builds instances with one of two recipes, chosen by kind. Kind 0 makes a ContextComponent from
 * the context stored in the first holder and the settings from the second. Any other kind makes a
 * Component from a new TimeSource, CountSpec(26), the standard preset, the store from the first
 * provider, and the second provider itself.
 */
package unnamed;

import android.content.Context;

public final class FactoryProvider implements InstanceFactory {
    public final ValueProvider contextProvider;
    public final int kind;
    public final ValueProvider settingsProvider;

    public FactoryProvider(ValueProvider source, ValueProvider source2, int i) {
        this.kind = i;
        this.contextProvider = source;
        this.settingsProvider = source2;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ValueProvider source = this.contextProvider;
        switch (kind) {
            case 0:
                return new ContextComponent((Context) ((InstanceHolder) source).instance, (Settings) ((InstanceHolder) this.settingsProvider).get());
            default:
                return new Component(new TimeSource(), new CountSpec(26), PresetOption.STANDARD, (Store) source.get(), this.settingsProvider);
        }
    }
}
