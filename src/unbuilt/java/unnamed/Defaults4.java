/*
 * Provides a shared instance and names Strategy.DEFAULT as the default strategy.
 */
package unnamed;

public final class Defaults4 {

    public static final Defaults4 instance = new Defaults4();

    public static final Strategy defaultStrategy = Strategy.DEFAULT;
}
