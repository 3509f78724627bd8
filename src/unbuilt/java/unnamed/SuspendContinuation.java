/*
 * Continuation that stores the resumed result and re-enters CoroutineFunctions.run with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {

  public int label;
  public Object result;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit and keeps the low bits, so a label of 2 becomes 0x80000002.
    this.label |= Integer.MIN_VALUE;
    return CoroutineFunctions.run(null, null, this);
  }

  public SuspendContinuation(LeakedReference leakedReference) {
    super(leakedReference);
  }
}
