/*
 * One-method contract: run takes a TaskScope and its owning SuspendLambdaBase and returns an
 * Object.
 */
package unnamed;

public interface SuspendTask {
   Object run(TaskScope provider, SuspendLambdaBase owner);
}
