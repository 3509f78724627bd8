/*
 * Two-argument function that replays one of two stored calls with the composer it is given. The
 * constructor used sets switching_field, which decides whether invoke forwards the saved value,
 * target and content to GlobalSnapshot.drawItem or to StyleProviders.provideStyle.
 */
package unnamed;

public final class ComposableInvoker implements Function2 {
    /**
     * 0 when built from a UiModifier and Function0, 1 when built from a TextStyleSpec and
     * Function2; invoke casts target and content to match.
     */
    public final int switching_field;
    public final long value;
    public final Object target;
    public final FunctionType content;
    public final int changed;

    public ComposableInvoker(long j, TextStyleSpec style, Function2 function2, int i) {
        this.switching_field = 1;
        this.value = j;
        this.target = style;
        this.content = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.switching_field) {
            case 0: {
                UiModifier modifier = (UiModifier) this.target;
                Function0 function0 = (Function0) this.content;
                ComposerRef composer = (ComposerRef) obj;
                ((Integer) obj2).intValue();
                // The low bit of the stored changed value is forced on before mergeFlags; for
                // example, changed 4 becomes 5.
                int flags = DispatcherProvider.mergeFlags(this.changed | 1);
                GlobalSnapshot.drawItem(modifier, this.value, function0, composer, flags);
                return unit;
            }
            default: {
                TextStyleSpec style = (TextStyleSpec) this.target;
                Function2 function2 = (Function2) this.content;
                ComposerRef composer = (ComposerRef) obj;
                ((Integer) obj2).intValue();
                int flags = DispatcherProvider.mergeFlags(this.changed | 1);
                StyleProviders.provideStyle(this.value, style, function2, composer, flags);
                return unit;
            }
        }
    }

    public ComposableInvoker(UiModifier modifier, long j, Function0 function0, int i) {
        this.switching_field = 0;
        this.target = modifier;
        this.value = j;
        this.content = function0;
        this.changed = i;
    }
}
