package live.bodygram.android.dao.api.interceptor;

import unnamed.CachedLazy;
import unnamed.DependencyProvider;
import unnamed.LazyValue;

/**
 * Wraps the repository provider lazily so the interceptor does not resolve the repository when it
 * is built.
 */
public final class AccessTokenInterceptor_Factory implements DependencyProvider {
    private final DependencyProvider dataRepositoryProvider;

    private AccessTokenInterceptor_Factory(DependencyProvider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static AccessTokenInterceptor_Factory create(DependencyProvider dataRepositoryProvider) {
        return new AccessTokenInterceptor_Factory(dataRepositoryProvider);
    }

    public static AccessTokenInterceptor newInstance(LazyValue dataRepository) {
        return new AccessTokenInterceptor(dataRepository);
    }

    @Override // unnamed.DependencyProvider
    public AccessTokenInterceptor get() {
        // The lazy wrapper defers the repository lookup until the first intercepted request.
        return newInstance(CachedLazy.fromProvider(this.dataRepositoryProvider));
    }
}
