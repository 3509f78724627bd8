/*
 * Abstract AdapterContract implementation that declares no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractAdapterHolder implements AdapterContract {
}
