/*
 * Adapts an owner and an action into a two-argument function. Given a composer, it calls
 * owner.render(action, composer, mergeFlags(7)) and returns UnitValue.INSTANCE, and every id takes
 * that same call.
 */
package unnamed;

public final class LambdaAdapter implements TwoArgFunction {
    public final int id;
    public final ContentSlot owner;
    public final NoArgFunction action;

    public LambdaAdapter(ContentSlot owner, NoArgFunction action, int key, int id) {
        this.id = id;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.id;
        UnitValue unit = UnitValue.INSTANCE;
        NoArgFunction action = this.action;
        ContentSlot owner = this.owner;
        ComposerHandle composer = (ComposerHandle) composerArg;
        ((Integer) changedArg).getClass();
        switch (id) {
            case 0:
                owner.render(action, composer, RecomposeFlags.mergeFlags(7));
                return unit;
            default:
                owner.render(action, composer, RecomposeFlags.mergeFlags(7));
                return unit;
        }
    }
}
