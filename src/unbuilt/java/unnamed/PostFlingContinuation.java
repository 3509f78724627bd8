/*
 * Holds the state of a suspended onPostFling call: on resume it stores the result and sets the
 * high bit of label, then calls onPostFling again with itself, so the callee sees a resume instead
 * of a first call.
 */
package unnamed;

public final class PostFlingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NestedScrollHandler owner;

    public PostFlingContinuation(NestedScrollHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.onPostFling(0L, 0L, this);
    }
}
