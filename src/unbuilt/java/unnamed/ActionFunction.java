/*
 * A two-argument function that takes a composer and a changed-flags Integer and re-invokes one of
 * two content calls with the values captured at construction. Ids 0 and 1 pass two strings and an
 * action to LabeledActionContent.show. Any other id, as set by the second constructor, passes a
 * listener, a holder and a lambda to ItemContentHost.show. Both paths return UnitValue.INSTANCE.
 */
package unnamed;

public final class ActionFunction implements TwoArgFunction {
    public final int id;
    public final Object first;
    public final int invalidate;
    public final Object second;
    public final FunctionBase third;
    public final int invalidate2;

    public ActionFunction(String arg1, String arg2, NoArgFunction action, int invalidate, int invalidate2, int id) {
        this.id = id;
        this.first = arg1;
        this.second = arg2;
        this.third = action;
        this.invalidate = invalidate;
        this.invalidate2 = invalidate2;
    }

    /**
     * Always sets id 2, which routes invoke to the ItemContentHost branch.
     */
    public ActionFunction(Object listener, int invalidate, ContentHolder action, ContentLambda context, int invalidate2) {
        this.id = 2;
        this.first = listener;
        this.invalidate = invalidate;
        this.second = action;
        this.third = context;
        this.invalidate2 = invalidate2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.id) {
            case 0:
            case 1:
                {
                    String arg1 = (String) this.first;
                    String arg2 = (String) this.second;
                    NoArgFunction action = (NoArgFunction) this.third;
                    ComposerHandle composer = (ComposerHandle) composerArg;
                    ((Integer) changedArg).getClass();
                    // Here invalidate is merged with bit 1 through mergeFlags while invalidate2 is
                    // passed unchanged; the default branch swaps those roles.
                    LabeledActionContent.show(arg1, arg2, action, composer, RecomposeFlags.mergeFlags(this.invalidate | 1), this.invalidate2);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    ContentHolder holder = (ContentHolder) this.second;
                    ContentLambda context = (ContentLambda) this.third;
                    ComposerHandle composer = (ComposerHandle) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = RecomposeFlags.mergeFlags(this.invalidate2 | 1);
                    ItemContentHost.show(this.first, this.invalidate, holder, context, composer, flags);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
