/*
 * Wires the live class view model into Koin while taking its repository from the Hilt singleton
 * component, so both injection systems share one DataRepository. startAppKoin must run after the
 * application exists and before the live class screen asks Koin for its model.
 */
@file:JvmName("KoinModules")

package live.bodygram.android.di

import android.app.Application
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.home.live_class.LiveClassViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The one Koin view model (the live class's) and what it takes: the repository, the same
 * singleton that the Hilt component gives the other screens.
 */
val liveClassModule = module {
    // The cast requires the application context to be Hilt's generated component manager. Any
    // other context throws ClassCastException, and it does so when the repository is first
    // requested, because singles are created lazily.
    single<DataRepository> {
        (((androidContext() as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent())
                as DaggerBodygramApplication_HiltComponents_SingletonC).dataRepository()
    }
    // Every request builds a new model, with get() supplying the shared repository.
    viewModel { LiveClassViewModel(get()) }
}

/**
 * Starts Koin for the application with the module above. A Koin left by an earlier application of
 * the same process (a host that runs several in turn) is stopped first, so the module reads this one.
 */
fun startAppKoin(application: Application) {
    stopKoin()
    startKoin {
        androidContext(application)
        modules(liveClassModule)
    }
}
