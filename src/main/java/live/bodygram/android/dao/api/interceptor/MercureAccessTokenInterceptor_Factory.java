/*
 * Builds MercureAccessTokenInterceptor from a data repository provider. Each new interceptor gets
 * a DoubleCheck lazy handle, so the repository is resolved on its first request and then cached.
 */
package live.bodygram.android.dao.api.interceptor;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;

public final class MercureAccessTokenInterceptor_Factory implements Provider {
    private final Provider dataRepositoryProvider;

    private MercureAccessTokenInterceptor_Factory(Provider dataRepositoryProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static MercureAccessTokenInterceptor_Factory create(Provider dataRepositoryProvider) {
        return new MercureAccessTokenInterceptor_Factory(dataRepositoryProvider);
    }

    /**
     * Direct construction path for callers that already hold a Lazy repository handle.
     */
    public static MercureAccessTokenInterceptor newInstance(Lazy dataRepository) {
        return new MercureAccessTokenInterceptor(dataRepository);
    }

    @Override // javax.inject.Provider
    public MercureAccessTokenInterceptor get() {
        return newInstance(DoubleCheck.lazy(this.dataRepositoryProvider));
    }
}
