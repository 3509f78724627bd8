/*
 * Contract for an object whose held resources are freed by dispose.
 */
package unnamed;

public interface ReleasableHandle {
    void dispose();
}
