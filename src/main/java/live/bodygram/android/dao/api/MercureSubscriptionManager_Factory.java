package live.bodygram.android.dao.api;

import live.bodygram.android.dao.DataRepository;

import okhttp3.OkHttpClient;

import unnamed.DependencyProvider;

/**
 * Builds a MercureSubscriptionManager from a repository and an OkHttp client supplied by
 * providers.
 */
public final class MercureSubscriptionManager_Factory implements DependencyProvider {
    private final DependencyProvider dataRepositoryProvider;
    private final DependencyProvider okHttpClientProvider;

    private MercureSubscriptionManager_Factory(DependencyProvider dataRepositoryProvider, DependencyProvider okHttpClientProvider) {
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static MercureSubscriptionManager_Factory create(DependencyProvider dataRepositoryProvider, DependencyProvider okHttpClientProvider) {
        return new MercureSubscriptionManager_Factory(dataRepositoryProvider, okHttpClientProvider);
    }

    public static MercureSubscriptionManager newInstance(DataRepository dataRepository, OkHttpClient okHttpClient) {
        return new MercureSubscriptionManager(dataRepository, okHttpClient);
    }

    @Override // unnamed.DependencyProvider
    public MercureSubscriptionManager get() {
        // Both dependencies are fetched anew on each call rather than cached in this factory.
        return newInstance((DataRepository) this.dataRepositoryProvider.get(), (OkHttpClient) this.okHttpClientProvider.get());
    }
}
