/*
 * Closeable session that reports whether it is valid and opens a Store by name.
 */
package unnamed;

public interface Session extends AutoCloseable {
    boolean isValid();

    Store openStore(String name);
}
