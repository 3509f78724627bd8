/*
 * A single shared instance whose only own behaviour is printing as Idle().
 */
package unnamed;

public final class IdleState extends RangeChecks {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
