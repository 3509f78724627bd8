package live.bodygram.android.dao.api.interceptor;

import unnamed.CachedLazy;
import unnamed.DependencyProvider;
import unnamed.LazyValue;

/**
 * Wraps the repository provider lazily so the authenticator does not resolve the repository when
 * it is built.
 */
public final class AccessTokenAuthenticator_Factory implements DependencyProvider {
    private final DependencyProvider dataRepositoryProvider;

    private AccessTokenAuthenticator_Factory(DependencyProvider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static AccessTokenAuthenticator_Factory create(DependencyProvider dataRepositoryProvider) {
        return new AccessTokenAuthenticator_Factory(dataRepositoryProvider);
    }

    public static AccessTokenAuthenticator newInstance(LazyValue dataRepository) {
        return new AccessTokenAuthenticator(dataRepository);
    }

    @Override // unnamed.DependencyProvider
    public AccessTokenAuthenticator get() {
        // The lazy wrapper defers the repository lookup until first use.
        return newInstance(CachedLazy.fromProvider(this.dataRepositoryProvider));
    }
}
