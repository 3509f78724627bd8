/*
 * Builds one shared ServiceHolder when the class is first initialized.
 */
package unnamed;

public abstract class ServiceLocator {
    public static final ServiceHolder instance;

    static {
        ServiceFactory config = new ServiceFactory(26);

        instance = new ServiceHolder(config);
    }
}
