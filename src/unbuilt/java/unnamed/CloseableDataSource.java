/*
 * Closeable base type whose subclasses provide its source and options.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableDataSource implements Closeable {
    public abstract ConstantsHolder getSource();

    public abstract DataOptions getOptions();
}
