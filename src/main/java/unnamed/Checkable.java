/*
 * One method, check, that reports a boolean result to its caller.
 */
package unnamed;

public interface Checkable {
	boolean check();
}
