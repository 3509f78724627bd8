/*
 * Factory that builds MercureSubscriptionManager from a data repository provider and an
 * OkHttpClient provider. create stores both providers, and each get() reads them and constructs a
 * new manager through newInstance.
 */
package live.bodygram.android.dao.api;

import live.bodygram.android.dao.DataRepository;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class MercureSubscriptionManager_Factory implements Provider {
    private final Provider dataRepositoryProvider;
    private final Provider okHttpClientProvider;

    private MercureSubscriptionManager_Factory(Provider dataRepositoryProvider, Provider okHttpClientProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static MercureSubscriptionManager_Factory create(Provider dataRepositoryProvider, Provider okHttpClientProvider) {
        return new MercureSubscriptionManager_Factory(dataRepositoryProvider, okHttpClientProvider);
    }

    /**
     * Direct construction path for callers holding already-resolved dependencies.
     */
    public static MercureSubscriptionManager newInstance(DataRepository dataRepository, OkHttpClient okHttpClient) {
        return new MercureSubscriptionManager(dataRepository, okHttpClient);
    }

    @Override // javax.inject.Provider
    public MercureSubscriptionManager get() {
        // The repository is fetched eagerly here, whereas the interceptor factories wrap theirs in
        // a lazy handle.
        return newInstance((DataRepository) this.dataRepositoryProvider.get(), (OkHttpClient) this.okHttpClientProvider.get());
    }
}
