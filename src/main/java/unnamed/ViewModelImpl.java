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
import live.bodygram.android.view.fullscreen_player.PlayerViewModel;
import live.bodygram.android.view.splash.SplashViewModel;
import live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel;
import live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel;

/**
 * The view-model component: one provider for each view model that Hilt creates, made afresh for
 * every view model that a screen asks for. KEYS and the map hold the same class names.
 */
public final class ViewModelImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public static final Set<String> KEYS = Set.of(
            "live.bodygram.android.view.splash.SplashViewModel",
            "live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel",
            "live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel",
            "live.bodygram.android.view.fullscreen_player.PlayerViewModel");

    public final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
    public final DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC;
    public final SavedStateHandle savedStateHandle;
    public final Provider<SplashViewModel> splashViewModelProvider;
    public final Provider<InitialUserInfoViewModel> initialUserInfoViewModelProvider;
    public final Provider<UserFreelayerInitialInfoViewModel> userFreelayerInitialInfoViewModelProvider;
    public final Provider<PlayerViewModel> playerViewModelProvider;

    public ViewModelImpl(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC, SavedStateHandle savedStateHandle) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
        this.savedStateHandle = savedStateHandle;
        this.splashViewModelProvider = () -> new SplashViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.initialUserInfoViewModelProvider = () -> new InitialUserInfoViewModel(singletonC.dataRepository());
        this.userFreelayerInitialInfoViewModelProvider = () -> new UserFreelayerInitialInfoViewModel(singletonC.dataRepository());
        this.playerViewModelProvider = () -> new PlayerViewModel(singletonC.dataRepository());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return Map.of(
                "live.bodygram.android.view.splash.SplashViewModel", (Provider) splashViewModelProvider,
                "live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel", (Provider) initialUserInfoViewModelProvider,
                "live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel", (Provider) userFreelayerInitialInfoViewModelProvider,
                "live.bodygram.android.view.fullscreen_player.PlayerViewModel", (Provider) playerViewModelProvider);
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return Map.of();
    }
}
