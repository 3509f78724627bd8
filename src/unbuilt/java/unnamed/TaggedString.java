/*
 * Holds a string and reports a fixed type code for it.
 */
package unnamed;

public final class TaggedString implements Tagged {

    public final String text;

    @Override
    public final int getType() {
        return 1852994675;
    }

    public TaggedString(String str) {
        this.text = str;
    }
}
