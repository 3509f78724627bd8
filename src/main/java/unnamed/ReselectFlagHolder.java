/*
 * A mutable box, so that several listeners can read and update one shared boolean.
 */
package unnamed;

/**
 * Whether the start tab is the one showing, shared by Home's bottom-navigation listeners: the
 * selection listener sets it and the back stack listener reads it.
 */
public final class ReselectFlagHolder {
    public boolean isRoot;
}
