package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC;
import live.bodygram.android.view.home.HomeViewModel;
import live.bodygram.android.view.home.path.PathViewModel;
import live.bodygram.android.view.home.path.activity_set.SetActivityViewModel;
import live.bodygram.android.view.splash.SplashViewModel;

/**
 * The view-model component: one provider for each view model that Hilt creates, made afresh for
 * every view model that a screen asks for. KEYS and the map hold the same class names.
 */
public final class ViewModelImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public static final Set<String> KEYS = Set.of(
            "live.bodygram.android.view.splash.SplashViewModel",
            "live.bodygram.android.view.home.HomeViewModel",
            "live.bodygram.android.view.home.path.PathViewModel",
            "live.bodygram.android.view.home.path.activity_set.SetActivityViewModel");

    public final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
    public final DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC;
    public final SavedStateHandle savedStateHandle;
    public final Provider<SplashViewModel> splashViewModelProvider;
    public final Provider<HomeViewModel> homeViewModelProvider;
    public final Provider<PathViewModel> pathViewModelProvider;
    public final Provider<SetActivityViewModel> setActivityViewModelProvider;

    public ViewModelImpl(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC, SavedStateHandle savedStateHandle) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
        this.savedStateHandle = savedStateHandle;
        this.splashViewModelProvider = () -> new SplashViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.homeViewModelProvider = () -> new HomeViewModel(singletonC.dataRepository());
        this.pathViewModelProvider = () -> new PathViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.setActivityViewModelProvider = () -> new SetActivityViewModel(singletonC.dataRepository());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return Map.of(
                "live.bodygram.android.view.splash.SplashViewModel", (Provider) splashViewModelProvider,
                "live.bodygram.android.view.home.HomeViewModel", (Provider) homeViewModelProvider,
                "live.bodygram.android.view.home.path.PathViewModel", (Provider) pathViewModelProvider,
                "live.bodygram.android.view.home.path.activity_set.SetActivityViewModel", (Provider) setActivityViewModelProvider);
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return Map.of();
    }
}
