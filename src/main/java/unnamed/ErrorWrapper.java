/*
 * Holds one throwable cause in a final public field.
 */
package unnamed;

public final class ErrorWrapper {
    public final Throwable cause;

    public ErrorWrapper(Throwable cause) {
        this.cause = cause;
    }
}
