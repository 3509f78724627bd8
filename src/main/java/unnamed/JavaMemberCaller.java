/*
 * Describes one reflectively callable member: call runs it with an argument array, and the getters
 * expose the member, its parameter types and its return type.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface JavaMemberCaller {
    Object call(Object[] objectArray) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    List getParameterTypes();

    Member getMember();

    Type getReturnType();
}
