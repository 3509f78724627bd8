/*
 * Builds AccessTokenAuthenticator from a data repository provider, creating a new authenticator on
 * each get().
 */
package live.bodygram.android.dao.api.interceptor;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;

public final class AccessTokenAuthenticator_Factory implements Provider {
    private final Provider dataRepositoryProvider;

    private AccessTokenAuthenticator_Factory(Provider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static AccessTokenAuthenticator_Factory create(Provider dataRepositoryProvider) {
        return new AccessTokenAuthenticator_Factory(dataRepositoryProvider);
    }

    public static AccessTokenAuthenticator newInstance(Lazy dataRepository) {
        return new AccessTokenAuthenticator(dataRepository);
    }

    @Override // javax.inject.Provider
    public AccessTokenAuthenticator get() {
        // DoubleCheck.lazy wraps the provider, so the repository is fetched once on first use and
        // then reused by that authenticator instance.
        return newInstance(DoubleCheck.lazy(this.dataRepositoryProvider));
    }
}
