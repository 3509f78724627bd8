/*
 * Contract for a Source that hands out a value through two accessors.
 */
package unnamed;

public interface ValueProvider extends Source {
   Object provide();

	Object getValue();
}
