/*
 * Abstract base whose subclasses produce a ResultValue from create.
 */
package unnamed;

public abstract class Result {
    public abstract ResultValue create();
}
