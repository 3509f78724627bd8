/*
 * Wraps a failure cause that must be non-null; the static block builds one instance at class load
 * and discards it.
 */
package unnamed;

import java.util.Objects;

public final class FailedFuture {

  public final Throwable cause;

  public FailedFuture(Throwable th) {
    boolean works = FutureBase.debug;
    Objects.requireNonNull(th);
    this.cause = th;
  }

  static {
    new FailedFuture(new FinishFailure("Failure occurred while trying to finish a future.", 2));
  }
}
