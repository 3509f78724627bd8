/*
 * Mutable holder for one Delegate reference, which stays null until a caller assigns it.
 */
package unnamed;

public final class DelegateHolder {
    public Delegate delegate;
}
