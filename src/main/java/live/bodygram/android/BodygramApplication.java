/*
 * At process start the application initializes Firebase and then Koin. Its Hilt singleton
 * component is built lazily by ApplicationComponentManager the first time generatedComponent is
 * called. WorkManager gets a plain default configuration through Configuration.Provider.
 */
package live.bodygram.android;

import android.app.Application;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import live.bodygram.android.di.KoinModules;

/**
 * The application: starts Firebase from the google-services string resources and Koin, and owns the
 * singleton component that the screens' Hilt component managers reach through
 * generatedComponent().
 */
public class BodygramApplication extends Application implements GeneratedComponentManager<Object>, Configuration.Provider {
    public static int stateFlags;
    public static final int STABILITY = 0;

    /**
     * The supplier runs once, on the manager's first request, and gives the component this
     * application as its context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(() ->
            DaggerBodygramApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(this))
                    .build());

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /** WorkManager starts on its first use (the SDK's tasks) with the default configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // With the default worker factory, WorkManager creates each task by reflection through its
        // (Context, WorkerParameters) constructor.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initializeApp returns null instead of throwing when the resources hold no Firebase
        // options.
        FirebaseApp.initializeApp(this);
        // The live class's view model comes from Koin, the others from the Hilt component.
        KoinModules.startAppKoin(this);
    }
}
