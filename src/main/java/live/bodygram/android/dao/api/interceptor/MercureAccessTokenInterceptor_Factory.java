package live.bodygram.android.dao.api.interceptor;

import unnamed.CachedLazy;
import unnamed.DependencyProvider;
import unnamed.LazyValue;

/**
 * Wraps the repository provider lazily so the Mercure interceptor does not resolve the repository
 * when it is built.
 */
public final class MercureAccessTokenInterceptor_Factory implements DependencyProvider {
    private final DependencyProvider dataRepositoryProvider;

    private MercureAccessTokenInterceptor_Factory(DependencyProvider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static MercureAccessTokenInterceptor_Factory create(DependencyProvider dataRepositoryProvider) {
        return new MercureAccessTokenInterceptor_Factory(dataRepositoryProvider);
    }

    public static MercureAccessTokenInterceptor newInstance(LazyValue dataRepository) {
        return new MercureAccessTokenInterceptor(dataRepository);
    }

    @Override // unnamed.DependencyProvider
    public MercureAccessTokenInterceptor get() {
        // The lazy wrapper defers the repository lookup until the first intercepted request.
        return newInstance(CachedLazy.fromProvider(this.dataRepositoryProvider));
    }
}
