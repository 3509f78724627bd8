/*
 * BodygramApplication's component manager calls builder(), applicationContextModule and build. The
 * constructor then only wires providers; nothing is created until some provider's get runs. The
 * repository depends on its services, the services on a Retrofit instance, that instance on an
 * OkHttp client, and the client on the token interceptors, which hold the repository provider
 * again. The two accessors and the public provider fields give other code typed or raw access to
 * these singletons. retainedComponentBuilder starts the per-activity chain: a retained component,
 * then an activity component, then a view model builder for each factory request.
 */
package live.bodygram.android;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.room.Room;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;

import live.bodygram.android.dao.DataRepository;
import live.bodygram.android.dao.DataRepositoryImpl_Factory;
import live.bodygram.android.dao.api.ApiService;
import live.bodygram.android.dao.api.MercureService;
import live.bodygram.android.dao.api.MercureSubscriptionManager;
import live.bodygram.android.dao.api.MercureSubscriptionManager_Factory;
import live.bodygram.android.dao.api.NonAuthApiService;
import live.bodygram.android.dao.api.PaymentApiService;
import live.bodygram.android.dao.api.interceptor.AccessTokenAuthenticator;
import live.bodygram.android.dao.api.interceptor.AccessTokenAuthenticator_Factory;
import live.bodygram.android.dao.api.interceptor.AccessTokenInterceptor;
import live.bodygram.android.dao.api.interceptor.AccessTokenInterceptor_Factory;
import live.bodygram.android.dao.api.interceptor.MercureAccessTokenInterceptor;
import live.bodygram.android.dao.api.interceptor.MercureAccessTokenInterceptor_Factory;
import live.bodygram.android.dao.api.interceptor.VODApiService;
import live.bodygram.android.dao.db.RoomDB;
import live.bodygram.android.dao.db.SharedPreferencesHelper_Factory;
import live.bodygram.android.view.StateSharedViewModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ViewModelImpl;

/**
 * The application's singleton component, written in the shape Dagger generates for Hilt: every
 * binding is a provider, and the application-wide ones are wrapped in DoubleCheck so each is built
 * once, on first use. The repository and the interceptors need each other (the interceptors read
 * the tokens through the repository, the repository calls the services that the interceptors
 * serve), so the repository provider is a DelegateFactory whose delegate is set last. Below it
 * hang the components that Hilt's managers ask for: one retained across an activity's
 * re-creation, one per activity, and one per view model (ViewModelImpl).
 */
public final class DaggerBodygramApplication_HiltComponents_SingletonC implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * Base URLs are settings, read from system properties so that a run can point the app at
     * another backend; the defaults are the hosts that the code names.
     */
    private final String apiUrl = System.getProperty("bodygram.api.url", "https://api.appservice.example/");
    /**
     * getProperty returns the default when the property is unset. An override must end with a
     * slash, because Retrofit's baseUrl rejects a base URL whose path does not.
     */
    private final String mercureUrl = System.getProperty("bodygram.mercure.url", "https://mercure.bodygram.live/.well-known/");

    /**
     * The source of the application Context that context() reads for the preferences and Room.
     */
    private final ApplicationContextModule applicationContextModule;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * Raw Provider types return Object from get, so callers must cast, as dataRepository() does.
     */
    public final Provider sharedPreferencesHelperProvider;
    public final Provider<RoomDB> roomDBProvider;
    /**
     * Created during field initialisation, before the constructor body, so the interceptor
     * factories can capture it while it still has no delegate.
     */
    public final Provider dataRepositoryProvider = new DelegateFactory();
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<OkHttpClient> mercureOkHttpClientProvider;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider mercureSubscriptionManagerProvider;
    /**
     * DoubleCheck makes one StateSharedViewModel for the whole process; it is built on the first
     * get and then shared by every caller.
     */
    public final Provider<StateSharedViewModel> stateSharedViewModelProvider = DoubleCheck.provider(StateSharedViewModel::new);

    private DaggerBodygramApplication_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // The app's own preferences file, the one MyFirebaseMessagingService also writes.
        sharedPreferencesProvider = DoubleCheck.provider(() -> context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE));
        // The helper factory receives the preferences provider, not the preferences, so the file
        // is opened no earlier than when the helper is first built.
        sharedPreferencesHelperProvider = DoubleCheck.provider(SharedPreferencesHelper_Factory.create(sharedPreferencesProvider));
        // Room applies the listed migrations as a chain from the file's stored version, so version
        // 2 goes through 2 to 3, then 3 to 4. An upgrade step not covered here makes Room throw
        // when the database opens, since no destructive fallback is set.
        roomDBProvider = DoubleCheck.provider(() -> Room.databaseBuilder(context(), RoomDB.class, "bodygram_db")
                .addMigrations(RoomDB.Companion.getMIGRATION_2_3(), RoomDB.Companion.getMIGRATION_3_4(), RoomDB.Companion.getMIGRATION_6_7())
                .build());
        // These three factories are not wrapped in DoubleCheck, so every get builds a new
        // interceptor; each one is read only once, inside a client's DoubleCheck.
        Provider<AccessTokenInterceptor> accessTokenInterceptorProvider = AccessTokenInterceptor_Factory.create(dataRepositoryProvider);
        Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider = AccessTokenAuthenticator_Factory.create(dataRepositoryProvider);
        Provider<MercureAccessTokenInterceptor> mercureAccessTokenInterceptorProvider = MercureAccessTokenInterceptor_Factory.create(dataRepositoryProvider);
        // OkHttp runs the interceptor on every request through this client, and calls the
        // authenticator only after a 401 response.
        okHttpClientProvider = DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .addInterceptor(accessTokenInterceptorProvider.get())
                .authenticator(accessTokenAuthenticatorProvider.get())
                .build());
        // The Mercure client has no authenticator, so a 401 from it reaches the caller unanswered.
        mercureOkHttpClientProvider = DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .addInterceptor(mercureAccessTokenInterceptorProvider.get())
                .build());
        // All three Retrofit instances come from retrofit(); they differ only in base URL and
        // client.
        retrofitProvider = DoubleCheck.provider(() -> retrofit(apiUrl, okHttpClientProvider.get()));
        // Sign-in and the token refresh go without the bearer header and without the
        // authenticator, so a refused refresh cannot ask for another refresh.
        Provider<Retrofit> nonAuthRetrofitProvider = DoubleCheck.provider(() -> retrofit(apiUrl, new OkHttpClient()));
        Provider<Retrofit> mercureRetrofitProvider = DoubleCheck.provider(() -> retrofit(mercureUrl, mercureOkHttpClientProvider.get()));
        // setDelegate must run before any get of dataRepositoryProvider, which throws
        // IllegalStateException until then. The arguments are positional and must follow the order
        // of the DataRepositoryImpl constructor. ApiService, PaymentApiService and VODApiService
        // share one Retrofit, and so one authenticated client, while NonAuthApiService uses the
        // bare one.
        DelegateFactory.setDelegate(dataRepositoryProvider, DoubleCheck.provider(DataRepositoryImpl_Factory.create(
                DoubleCheck.provider(() -> retrofitProvider.get().create(ApiService.class)),
                DoubleCheck.provider(() -> roomDBProvider.get().appDao()),
                DoubleCheck.provider(() -> nonAuthRetrofitProvider.get().create(NonAuthApiService.class)),
                sharedPreferencesHelperProvider,
                DoubleCheck.provider(() -> mercureRetrofitProvider.get().create(MercureService.class)),
                DoubleCheck.provider(() -> retrofitProvider.get().create(PaymentApiService.class)),
                DoubleCheck.provider(() -> roomDBProvider.get().seenVideoDao()),
                DoubleCheck.provider(() -> retrofitProvider.get().create(VODApiService.class)))));
        // The subscription manager gets the same repository and the same DoubleCheck-held Mercure
        // client that the Mercure Retrofit uses, so both go through one interceptor instance.
        mercureSubscriptionManagerProvider = DoubleCheck.provider(MercureSubscriptionManager_Factory.create(dataRepositoryProvider, mercureOkHttpClientProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reads the context held by the module on every call; BodygramApplication passes itself, so
     * this is the application.
     */
    private Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * GsonConverterFactory.create() builds a new Gson on each call, and the RxJava3 adapter lets
     * service methods return RxJava 3 types.
     */
    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * The first call builds the repository and everything it pulls in; later calls return that
     * same instance.
     */
    public DataRepository dataRepository() {
        return (DataRepository) dataRepositoryProvider.get();
    }

    public MercureSubscriptionManager mercureSubscriptionManager() {
        return (MercureSubscriptionManager) mercureSubscriptionManagerProvider.get();
    }

    /**
     * Returns a new builder on each call; Hilt's retained-component manager calls it and keeps the
     * resulting component for the activity's retained scope.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(this);
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;

        private ActivityRetainedCBuilder(DaggerBodygramApplication_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Each build creates a fresh retained component that shares this singleton component's
            // providers.
            return new ActivityRetainedCImpl(singletonC);
        }
    }

    public static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
        /**
         * DoubleCheck scopes the lifecycle to this retained component, so every request for it
         * gets the same object.
         */
        private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider =
                DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

        private ActivityRetainedCImpl(DaggerBodygramApplication_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        /**
         * Filled by activity() before build; if it is never set, the component carries null.
         */
        private Activity activity;

        private ActivityCBuilder(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityCImpl(singletonC, activityRetainedC, activity);
        }
    }

    public static final class ActivityCImpl implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint {
        private final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        public final Activity activity;

        private ActivityCImpl(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activity = activity;
        }

        /**
         * The view models that Hilt creates for this activity's screens, by class name; any other
         * class goes to the activity's default factory.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The view model builder is tied to the retained component rather than to this
            // activity, so a view model component never receives the activity itself.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelImpl.KEYS, new ViewModelCBuilder(singletonC, activityRetainedC));
        }
    }

    /**
     * Holds the SavedStateHandle given to it until build; a new builder is made for each factory
     * request.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private SavedStateHandle savedStateHandle;

        private ViewModelCBuilder(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            return this;
        }

        @Override
        public ViewModelImpl build() {
            // Each build makes a separate ViewModelImpl around the handle it was given, sharing
            // the singleton and retained components.
            return new ViewModelImpl(singletonC, activityRetainedC, savedStateHandle);
        }
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            return this;
        }

        /**
         * applicationContextModule must be set before build. Build does not check it, so a missing
         * module only shows when context() is first called.
         */
        public DaggerBodygramApplication_HiltComponents_SingletonC build() {
            return new DaggerBodygramApplication_HiltComponents_SingletonC(applicationContextModule);
        }
    }
}
