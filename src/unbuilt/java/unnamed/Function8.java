/*
 * Function type that takes eight untyped arguments and returns an untyped result.
 */
package unnamed;

public interface Function8
        extends
            FunctionMarker {
    public Object invoke(Object t1, Object t2, Object t3, Object t4,
                         Object t5, Object t6, Object t7, Object t8);
}
