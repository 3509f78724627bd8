/*
 * Abstract BinderBase that implements RemoteService; its VALUE constant is always 0.
 */
package unnamed;

public abstract class RemoteServiceStub extends BinderBase implements RemoteService {
    public static final int VALUE;

    static {
        VALUE = 0;
    }
}
