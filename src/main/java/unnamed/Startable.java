/*
 * Declares a pair of no-argument, no-result calls, start and cancel.
 */
package unnamed;

public interface Startable {
    void cancel();

    void start();
}
