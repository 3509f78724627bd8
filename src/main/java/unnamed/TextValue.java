/*
 * Wraps one string in an immutable holder whose only field is public and final.
 */
package unnamed;

public final class TextValue {
    public final String text;

    public TextValue(String text) {
        this.text = text;
    }
}
