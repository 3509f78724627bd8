package ir.dorravo.notification;

import unnamed.Function1;

public abstract class FunctionInvoker {
    // Invokes the function with the given argument; the remaining parameters are not used.
    public static Object invokeFunction(Function1 function, String className, Object instance,
                                        String functionName, Object param) {
        return function.invoke(param);
    }
}
