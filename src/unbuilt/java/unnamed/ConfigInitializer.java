/*
 * Static initializer that prepares the builder helper, then builds a configuration from the
 * standard defaults.
 */
package unnamed;

public final class ConfigInitializer {
    static {
        BuilderHelper.prepare();
        ServiceConfig config = ServiceRegistry.current;
        BuilderHelper.newBuilder(ConfigDefaults.standard).build();
    }
}
