/*
 * Inverts a wrapped ordering by swapping the arguments of each compare, so compare(a, b) equals
 * forward.compare(b, a). reverse() returns the wrapped ordering instead of wrapping twice, and
 * equality, hash and text all come from the wrapped ordering.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator extends BaseOrdering implements Serializable {

   public  final BaseOrdering forward;
  public ReversedComparator(BaseOrdering ordering) {
    super(0);
    this.forward = ordering;
  }

  @Override
  public final BaseOrdering reverse() {
    return forward;
  }

  @Override
  public final int compare(Object a, Object b) {
    return forward.compare(b, a);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReversedComparator) {
      ReversedComparator that = (ReversedComparator) object;
      return this.forward.equals(that.forward);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Two reversals of equal orderings hash alike, and the negation usually separates them from
    // the forward ordering's hash.
    return -this.forward.hashCode();
  }

  @Override
  public final String toString() {
    return this.forward + ".reverse()";
  }
}
