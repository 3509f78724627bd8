/*
 * Base Sink that passes write, flush, timeout and close to a wrapped delegate. Subclasses override
 * these methods to add behaviour while still reaching the delegate.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    @DeprecatedApi
    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass Foo wrapping sink d prints Foo(d).
        return this.getClass().getSimpleName() + "(" + this.delegate + ")";
    }

    @Override
    public void write(Buffer2 source, long byteCount) throws IOException {
        this.delegate.write(source, byteCount);
    }
}
