/*
 * Wraps one object, fixed at construction, that OtpDialog keeps in its public listeners field.
 */
package unnamed;

/**
 * The screen that an OtpDialog acts on when the user picks another number.
 */
public final class OtpDialogListeners {
    public final Object target;

    public OtpDialogListeners(Object target) {
        this.target = target;
    }
}
