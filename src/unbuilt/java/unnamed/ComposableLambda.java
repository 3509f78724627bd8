/*
 * Function object that takes a UiComposer and a boxed Integer, renders either an action button or
 * an item through a static call, and returns UnitValue.INSTANCE. The constructor used fixes which
 * call runs: the one taking (int, String, ...) sets variant 0, and the one taking (int, int,
 * String, ...) sets variant 1.
 */
package unnamed;

public final class ComposableLambda implements TwoArgFunction {
    public final String name;
    public final NoArgFunction content;
    public final ModifierChain modifier;
    public final int changedFlags;
    public final int defaultFlags;
    public final int variant;
    public final int flags;
    
    
    public ComposableLambda(final int flags, final String name, final NoArgFunction content, final ModifierChain modifier, final int changedFlags, final int defaultFlags) {
        this.variant = 0;
        this.flags = flags;
        this.name = name;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
    
    
    public ComposableLambda(final int flags, final int changedFlags, final String name, final NoArgFunction content, final ModifierChain modifier, final int defaultFlags) {
        this.variant = 1;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.name = name;
        this.content = content;
        this.modifier = modifier;
        this.defaultFlags = defaultFlags;
    }
    
    
    /**
     * The second argument is only unboxed, so it must be a non-null Integer, and its value is
     * unused. The default branch serves variant 0, the only other value the constructors set.
     */
    @Override
    public final Object invoke(Object o, final Object o2) {
        switch (variant) {
            default: {
                final UiComposer composer = (UiComposer)o;
                ((Integer)o2).intValue();
                final int changedInstance = DispatcherProvider.updateChangedFlags(this.changedFlags | 0x1);
                ComposeUtils.renderActionButton(this.flags, changedInstance, this.defaultFlags, this.content, composer, this.modifier, this.name);
                return UnitValue.INSTANCE;
            }
            case 1: {
                final UiComposer composer = (UiComposer)o;
                ((Integer)o2).intValue();
                // Variant 1 ORs defaultFlags, not changedFlags, with 1 before updating it, and
                // passes changedFlags through unchanged.
                final int changedInstance = DispatcherProvider.updateChangedFlags(this.defaultFlags | 0x1);
                ComposeItems.renderItem(this.flags, this.changedFlags, changedInstance, this.content, composer, this.modifier, this.name);
                return UnitValue.INSTANCE;
            }
        }
    }
}
