/*
 * Callback that receives an exception reported through its single method.
 */
package unnamed;

public interface ErrorCallback {
    public void onError(Exception error);
}
