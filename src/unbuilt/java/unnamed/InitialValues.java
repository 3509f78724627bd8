/*
 * Holds a constant zero and calls WindowInsets2.defaults.init() when the class loads.
 */
package unnamed;

public abstract class InitialValues {
	public static final int initialValue;

	static {
		initialValue  = 0;
		WindowInsets2.defaults.init();
	}

}
