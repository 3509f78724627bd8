/*
 * State marker whose string form is IN_PROGRESS; nothing else is defined here.
 */
package unnamed;

public final class InProgressState extends CoroutineScopeFactoryKt {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
