/*
 * Stores a resumed result, marks the state label, and hands itself back to its owner.
 */
package unnamed;

public final class ContinuationState extends Continuation {
   public Object result;
   public int label;
   public final Owner owner;

   public ContinuationState(Owner owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only label's top bit and keeps its lower 31 bits.
      this.label |= -2147483648;
      return this.owner.resume(this);
   }
}
