/*
 * Callback that takes each emitted Handler2 value together with a continuation.
 */
package unnamed;

public interface StateCollector {
    Object emit(Handler2 value, Continuation2 continuation);
}
