/*
 * Declares a two-method listener that is told when something is attached and later when it is
 * detached.
 */
package unnamed;

public interface Callbacks {
        public void onAttached();

        public void onDetached();
}
