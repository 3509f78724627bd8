/*
 * Builds AccessTokenInterceptor from a data repository provider. Each get() returns a new
 * interceptor holding a DoubleCheck lazy handle, so the repository is fetched on the first
 * intercept and then cached in that handle.
 */
package live.bodygram.android.dao.api.interceptor;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;

public final class AccessTokenInterceptor_Factory implements Provider {
    private final Provider dataRepositoryProvider;

    private AccessTokenInterceptor_Factory(Provider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static AccessTokenInterceptor_Factory create(Provider dataRepositoryProvider) {
        return new AccessTokenInterceptor_Factory(dataRepositoryProvider);
    }

    /**
     * Takes an existing Lazy handle, so callers can share one handle across objects.
     */
    public static AccessTokenInterceptor newInstance(Lazy dataRepository) {
        return new AccessTokenInterceptor(dataRepository);
    }

    @Override // javax.inject.Provider
    public AccessTokenInterceptor get() {
        return newInstance(DoubleCheck.lazy(this.dataRepositoryProvider));
    }
}
