/*
 * Resolves the class and a public method by exact parameter types, then calls it with a null
 * receiver. Lookup failures reach the caller directly, and exceptions thrown by the method reach
 * it wrapped in InvocationTargetException.
 */
package ir.dorravo.utils.common

/** Calls another module's static method by name, so a module that is left out costs nothing. */
object Reflection {
    @JvmStatic
    fun invokeStaticMethod(className: String, methodName: String, parameterTypes: Array<Class<*>>, arguments: Array<Any?>): Any? =
        Class.forName(className).getMethod(methodName, *parameterTypes).invoke(null, *arguments)
}
