/*
 * Base for statements bound to one connection and one SQL text. Both close and reset go through
 * checkNotClosed, which reports error 21 through SqlErrors once the closed flag is set.
 */
package unnamed;

public abstract class AbstractStatement implements Store {
    public final DatabaseConnection connection;
    public final String sql;
    public boolean closed;

    public AbstractStatement(DatabaseConnection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (closed) {
            SqlErrors.fail(21, "statement is closed");
            throw null;
        }
    }

    @Override
    public void close() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }
}
