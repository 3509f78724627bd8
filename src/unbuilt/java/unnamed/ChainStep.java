/*
 * One step that maps a result and a context to a new result.
 */
package unnamed;

public interface ChainStep {
    Result apply(Result result, Context2 context);
}
