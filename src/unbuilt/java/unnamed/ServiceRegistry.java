/*
 * Looks up services by key or by class. Implementations supply providers and deferred handles, and
 * the default methods turn a class into a key and a provider into its value.
 */
package unnamed;

import java.util.Set;

public interface ServiceRegistry {
    default Set getSet(ServiceKey serviceKey) {
        // Unlike getServiceByKey, this goes through getProviderByKey and casts the result to Set.
        return (Set) getProviderByKey(serviceKey).get();
    }

    ServiceProvider getProviderByKey(ServiceKey serviceKey);

    DeferredService getDeferred(ServiceKey serviceKey);

    ServiceProvider getProviderOrNull(ServiceKey serviceKey);

    default Object getService(Class serviceClass) {
        return getServiceByKey(ServiceKey.of(serviceClass));
    }

    default ServiceProvider getProvider(Class serviceClass) {
        return getProviderOrNull(ServiceKey.of(serviceClass));
    }

    default Object getServiceByKey(ServiceKey serviceKey) {
        ServiceProvider provider = getProviderOrNull(serviceKey);
        // A missing provider returns null instead of failing.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    default DeferredService getLazyDeferred(Class serviceClass) {
        return getDeferred(ServiceKey.of(serviceClass));
    }
}
