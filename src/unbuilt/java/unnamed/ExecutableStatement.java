/*
 * Statement that exposes a priority, a delay in milliseconds and an execute action.
 */
package unnamed;

public interface ExecutableStatement extends StatementBase {
    int getPriority();
    void execute();
    long getDelayMillis();
}
