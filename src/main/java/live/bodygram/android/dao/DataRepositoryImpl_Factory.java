/*
 * Dagger-style factory that builds DataRepositoryImpl from eight providers. create stores the
 * providers, and get pulls one value from each and passes them to newInstance, which calls the
 * constructor directly. Nothing is cached here, so every get() yields a new DataRepositoryImpl.
 * Whether its dependencies are shared depends on what each provider returns.
 */
package live.bodygram.android.dao;

import live.bodygram.android.dao.api.ApiService;
import live.bodygram.android.dao.api.MercureService;
import live.bodygram.android.dao.api.NonAuthApiService;
import live.bodygram.android.dao.api.PaymentApiService;
import live.bodygram.android.dao.api.interceptor.VODApiService;
import live.bodygram.android.dao.db.AppDao;
import live.bodygram.android.dao.db.SeenVideoDao;
import live.bodygram.android.dao.db.SharedPreferencesHelper;

import javax.inject.Provider;

public final class DataRepositoryImpl_Factory implements Provider {
    /**
     * The providers are raw, so their values get types only from the casts in get(); a provider
     * returning the wrong type fails there with ClassCastException.
     */
    private final Provider apiServiceProvider;
    private final Provider appDaoProvider;
    private final Provider mercureServiceProvider;
    private final Provider nonAuthApiServiceProvider;
    private final Provider paymentApiServiceProvider;
    private final Provider seenVideoDaoProvider;
    private final Provider sharedPreferencesProvider;
    private final Provider vodApiServiceProvider;

    /**
     * The parameter order (API, app DAO, non-auth API, preferences, Mercure, payment, seen-video
     * DAO, VOD) differs from the field order. All eight share the type Provider, so a swapped
     * argument still compiles and fails only at the casts in get().
     */
    private DataRepositoryImpl_Factory(Provider apiServiceProvider, Provider appDaoProvider, Provider nonAuthApiServiceProvider, Provider sharedPreferencesProvider, Provider mercureServiceProvider, Provider paymentApiServiceProvider, Provider seenVideoDaoProvider, Provider vodApiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.appDaoProvider = appDaoProvider;
        this.nonAuthApiServiceProvider = nonAuthApiServiceProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.mercureServiceProvider = mercureServiceProvider;
        this.paymentApiServiceProvider = paymentApiServiceProvider;
        this.seenVideoDaoProvider = seenVideoDaoProvider;
        this.vodApiServiceProvider = vodApiServiceProvider;
    }

    public static DataRepositoryImpl_Factory create(Provider apiServiceProvider, Provider appDaoProvider, Provider nonAuthApiServiceProvider, Provider sharedPreferencesProvider, Provider mercureServiceProvider, Provider paymentApiServiceProvider, Provider seenVideoDaoProvider, Provider vodApiServiceProvider) {
        return new DataRepositoryImpl_Factory(apiServiceProvider, appDaoProvider, nonAuthApiServiceProvider, sharedPreferencesProvider, mercureServiceProvider, paymentApiServiceProvider, seenVideoDaoProvider, vodApiServiceProvider);
    }

    /**
     * Lets callers that already hold the eight dependencies build the repository without
     * providers; the arguments follow the same order as create.
     */
    public static DataRepositoryImpl newInstance(ApiService apiService, AppDao appDao, NonAuthApiService nonAuthApiService, SharedPreferencesHelper sharedPreferencesHelper, MercureService mercureService, PaymentApiService paymentApiService, SeenVideoDao seenVideoDao, VODApiService vodApiService) {
        return new DataRepositoryImpl(apiService, appDao, nonAuthApiService, sharedPreferencesHelper, mercureService, paymentApiService, seenVideoDao, vodApiService);
    }

    @Override // javax.inject.Provider
    public DataRepositoryImpl get() {
        // Providers are queried in constructor order, once each per call, so a provider that
        // creates new objects gives every repository fresh dependencies.
        return newInstance((ApiService) this.apiServiceProvider.get(), (AppDao) this.appDaoProvider.get(), (NonAuthApiService) this.nonAuthApiServiceProvider.get(), (SharedPreferencesHelper) this.sharedPreferencesProvider.get(), (MercureService) this.mercureServiceProvider.get(), (PaymentApiService) this.paymentApiServiceProvider.get(), (SeenVideoDao) this.seenVideoDaoProvider.get(), (VODApiService) this.vodApiServiceProvider.get());
    }
}
