/*
 * A mutable box, so that several listeners can read and write one tag; the tag is null until it is
 * set.
 */
package unnamed;

/** The tag of the tab's nav host that is showing, shared by Home's bottom-navigation listeners. */
public final class SelectedTagHolder {
    public String tag;
}
