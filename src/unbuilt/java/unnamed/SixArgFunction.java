/*
 * A function type that takes six Object arguments and returns an Object.
 */
package unnamed;

public interface SixArgFunction extends BaseFunction {

	public abstract Object apply(final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5, final Object arg6);
}
