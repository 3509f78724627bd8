/*
 * Invokes a reflected method with null as the receiver, after Checks validates the argument array
 * against this invoker.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends InvokerBase implements Invokable {

  public MethodInvoker(Method method, boolean isMutating, int memberKind) {
    super(method, isMutating, memberKind);
  }

  @Override
  public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
    Checks.checkArgs(this, args);
    return invokeMethod(null, args);
  }
}
