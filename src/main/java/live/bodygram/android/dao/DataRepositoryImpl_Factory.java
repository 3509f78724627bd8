package live.bodygram.android.dao;

import live.bodygram.android.dao.api.ApiService;
import live.bodygram.android.dao.api.MercureService;
import live.bodygram.android.dao.api.NonAuthApiService;
import live.bodygram.android.dao.api.PaymentApiService;
import live.bodygram.android.dao.api.interceptor.VODApiService;
import live.bodygram.android.dao.db.AppDao;
import live.bodygram.android.dao.db.SeenVideoDao;
import live.bodygram.android.dao.db.SharedPreferencesHelper;

import unnamed.DependencyProvider;

/**
 * Builds a DataRepositoryImpl from eight providers, each asked for a fresh value on every get().
 */
public final class DataRepositoryImpl_Factory implements DependencyProvider {
    private final DependencyProvider apiServiceProvider;
    private final DependencyProvider appDaoProvider;
    private final DependencyProvider mercureServiceProvider;
    private final DependencyProvider nonAuthApiServiceProvider;
    private final DependencyProvider paymentApiServiceProvider;
    private final DependencyProvider seenVideoDaoProvider;
    private final DependencyProvider sharedPreferencesProvider;
    private final DependencyProvider vodApiServiceProvider;

    /**
     * Argument order here must match create() and the DataRepositoryImpl constructor, since all
     * are the same provider type and a swap would only fail at the casts in get().
     */
    private DataRepositoryImpl_Factory(DependencyProvider apiServiceProvider, DependencyProvider appDaoProvider, DependencyProvider nonAuthApiServiceProvider, DependencyProvider sharedPreferencesProvider, DependencyProvider mercureServiceProvider, DependencyProvider paymentApiServiceProvider, DependencyProvider seenVideoDaoProvider, DependencyProvider vodApiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.appDaoProvider = appDaoProvider;
        this.nonAuthApiServiceProvider = nonAuthApiServiceProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.mercureServiceProvider = mercureServiceProvider;
        this.paymentApiServiceProvider = paymentApiServiceProvider;
        this.seenVideoDaoProvider = seenVideoDaoProvider;
        this.vodApiServiceProvider = vodApiServiceProvider;
    }

    public static DataRepositoryImpl_Factory create(DependencyProvider apiServiceProvider, DependencyProvider appDaoProvider, DependencyProvider nonAuthApiServiceProvider, DependencyProvider sharedPreferencesProvider, DependencyProvider mercureServiceProvider, DependencyProvider paymentApiServiceProvider, DependencyProvider seenVideoDaoProvider, DependencyProvider vodApiServiceProvider) {
        return new DataRepositoryImpl_Factory(apiServiceProvider, appDaoProvider, nonAuthApiServiceProvider, sharedPreferencesProvider, mercureServiceProvider, paymentApiServiceProvider, seenVideoDaoProvider, vodApiServiceProvider);
    }

    public static DataRepositoryImpl newInstance(ApiService apiService, AppDao appDao, NonAuthApiService nonAuthApiService, SharedPreferencesHelper sharedPreferencesHelper, MercureService mercureService, PaymentApiService paymentApiService, SeenVideoDao seenVideoDao, VODApiService vodApiService) {
        return new DataRepositoryImpl(apiService, appDao, nonAuthApiService, sharedPreferencesHelper, mercureService, paymentApiService, seenVideoDao, vodApiService);
    }

    @Override // unnamed.DependencyProvider
    public DataRepositoryImpl get() {
        // Each cast assumes its provider yields the matching type; a mismatched wiring throws
        // ClassCastException here.
        return newInstance((ApiService) this.apiServiceProvider.get(), (AppDao) this.appDaoProvider.get(), (NonAuthApiService) this.nonAuthApiServiceProvider.get(), (SharedPreferencesHelper) this.sharedPreferencesProvider.get(), (MercureService) this.mercureServiceProvider.get(), (PaymentApiService) this.paymentApiServiceProvider.get(), (SeenVideoDao) this.seenVideoDaoProvider.get(), (VODApiService) this.vodApiServiceProvider.get());
    }
}
