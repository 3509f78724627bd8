/*
 * Function type taking seven Object arguments and returning an Object.
 */
package unnamed;

public interface Function7 extends Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7);
}
