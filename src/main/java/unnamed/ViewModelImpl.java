/*
 * Gives Hilt one Provider per view model, keyed by the view model's full class name. The
 * constructor builds all 27 providers as lambdas over the singleton component and this component's
 * SavedStateHandle. Nothing is created until a provider's get() runs, and each get() constructs a
 * new view model. getHiltViewModelMap wraps the same providers in a new map on every call, and no
 * view model here takes assisted arguments. Adding a view model means adding its field, its
 * lambda, its map entry and its KEYS entry, all under the same class name.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import live.bodygram.android.view.home.knowledge.KnowledgeViewModel;
import live.bodygram.android.view.report_detail.ReportDetailViewModel;
import live.bodygram.android.view.trophies_and_transactions.TrophiesViewModel;

import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC;
import live.bodygram.android.view.fullscreen_player.PlayerViewModel;
import live.bodygram.android.view.gap.GapViewModel;
import live.bodygram.android.view.home.HomeViewModel;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel;
import live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel;
import live.bodygram.android.view.home.knowledge.KnowledgeViewModel;
import live.bodygram.android.view.home.path.PathViewModel;
import live.bodygram.android.view.home.path.activity_set.SetActivityViewModel;
import live.bodygram.android.view.home.profile.ProfileViewModel;
import live.bodygram.android.view.home.report.ReportViewModel;
import live.bodygram.android.view.direct.DirectViewModel;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;
import live.bodygram.android.view.direct.list.ConversationListViewModel;
import live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel;
import live.bodygram.android.view.report_detail.ReportDetailViewModel;
import live.bodygram.android.view.signin.SignInViewModel;
import live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel;
import live.bodygram.android.view.signin.mobile.SignInMobileViewModel;
import live.bodygram.android.view.signin.otp.SignInOtpViewModel;
import live.bodygram.android.view.splash.SplashViewModel;
import live.bodygram.android.view.subscription.SubscriptionViewModel;
import live.bodygram.android.view.subscription.result.PaymentResultViewModel;
import live.bodygram.android.view.splash.intro.IntroViewModel;
import live.bodygram.android.view.splash.intro_survey.IntroSurveyViewModel;
import live.bodygram.android.view.survery.SurveyViewModel;
import live.bodygram.android.view.trophies_and_transactions.TrophiesViewModel;

/**
 * The view-model component: one provider for each view model that Hilt creates, made afresh for
 * every view model that a screen asks for. KEYS and the map hold the same class names.
 */
public final class ViewModelImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Set.of throws when the class initialises if a name is repeated or null, so a duplicate here
     * fails at load instead of being dropped; the set is also immutable. Its 27 names are the same
     * as the map's keys, though listed in a different order, which a Set does not keep anyway.
     */
    public static final Set<String> KEYS = Set.of(
            "live.bodygram.android.view.splash.SplashViewModel",
            "live.bodygram.android.view.direct.DirectViewModel",
            "live.bodygram.android.view.direct.messaging.MessagingViewModel",
            "live.bodygram.android.view.direct.list.ConversationListViewModel",
            "live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel",
            "live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel",
            "live.bodygram.android.view.home.HomeViewModel",
            "live.bodygram.android.view.signin.otp.SignInOtpViewModel",
            "live.bodygram.android.view.signin.mobile.SignInMobileViewModel",
            "live.bodygram.android.view.signin.SignInViewModel",
            "live.bodygram.android.view.splash.intro.IntroViewModel",
            "live.bodygram.android.view.splash.intro_survey.IntroSurveyViewModel",
            "live.bodygram.android.view.home.path.PathViewModel",
            "live.bodygram.android.view.home.report.ReportViewModel",
            "live.bodygram.android.view.home.profile.ProfileViewModel",
            "live.bodygram.android.view.subscription.SubscriptionViewModel",
            "live.bodygram.android.view.subscription.result.PaymentResultViewModel",
            "live.bodygram.android.view.home.path.activity_set.SetActivityViewModel",
            "live.bodygram.android.view.fullscreen_player.PlayerViewModel",
            "live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel",
            "live.bodygram.android.view.home.free_layer.FreeLayerViewModel",
            "live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel",
            "live.bodygram.android.view.survery.SurveyViewModel",
            "live.bodygram.android.view.gap.GapViewModel",
            "live.bodygram.android.view.home.knowledge.KnowledgeViewModel",
            "live.bodygram.android.view.report_detail.ReportDetailViewModel",
            "live.bodygram.android.view.trophies_and_transactions.TrophiesViewModel");

    /**
     * The application-wide component. Every lambda below calls dataRepository() on it at the
     * moment a view model is made, not once in the constructor.
     */
    public final DaggerBodygramApplication_HiltComponents_SingletonC singletonC;
    public final DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC;
    /**
     * Hilt builds a view-model component for each view model it creates, so this handle belongs to
     * that one creation. Only the HighlightStoryViewModel lambda passes it on.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Each provider field is final and set once in the constructor. The map hands out these same
     * objects, so calling get() on any of them, from either place, yields a brand-new view model.
     */
    public final Provider<SplashViewModel> splashViewModelProvider;
    public final Provider<InitialUserInfoViewModel> initialUserInfoViewModelProvider;
    public final Provider<UserFreelayerInitialInfoViewModel> userFreelayerInitialInfoViewModelProvider;
    public final Provider<HomeViewModel> homeViewModelProvider;
    public final Provider<SignInOtpViewModel> signInOtpViewModelProvider;
    public final Provider<SignInMobileViewModel> signInMobileViewModelProvider;
    public final Provider<SignInViewModel> signInViewModelProvider;
    public final Provider<IntroViewModel> introViewModelProvider;
    public final Provider<IntroSurveyViewModel> introSurveyViewModelProvider;
    public final Provider<PathViewModel> pathViewModelProvider;
    public final Provider<ReportViewModel> reportViewModelProvider;
    public final Provider<ProfileViewModel> profileViewModelProvider;
    public final Provider<SubscriptionViewModel> subscriptionViewModelProvider;
    public final Provider<PaymentResultViewModel> paymentResultViewModelProvider;
    public final Provider<SetActivityViewModel> setActivityViewModelProvider;
    public final Provider<PlayerViewModel> playerViewModelProvider;
    public final Provider<HighlightStoryViewModel> highlightStoryViewModelProvider;
    public final Provider<FreeLayerViewModel> freeLayerViewModelProvider;
    public final Provider<HighlightAdminViewModel> highlightAdminViewModelProvider;
    public final Provider<SurveyViewModel> surveyViewModelProvider;
    public final Provider<GapViewModel> gapViewModelProvider;
    public final Provider<KnowledgeViewModel> knowledgeViewModelProvider;
    public final Provider<ReportDetailViewModel> reportDetailViewModelProvider;
    public final Provider<TrophiesViewModel> trophiesViewModelProvider;
    public final Provider<DirectViewModel> directViewModelProvider;
    public final Provider<MessagingViewModel> messagingViewModelProvider;
    public final Provider<ConversationListViewModel> conversationListViewModelProvider;

    /**
     * The lambdas capture the constructor's parameters rather than the fields. Building a lambda
     * runs none of its body, so constructing this component does no view-model work and cannot
     * fail inside a view model's constructor.
     */
    public ViewModelImpl(DaggerBodygramApplication_HiltComponents_SingletonC singletonC, DaggerBodygramApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedC, SavedStateHandle savedStateHandle) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
        this.savedStateHandle = savedStateHandle;
        // Splash, like Path and FreeLayer, also receives stateSharedViewModelProvider.get(),
        // called afresh on each creation; what it returns each time depends on that provider's own
        // binding.
        this.splashViewModelProvider = () -> new SplashViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.initialUserInfoViewModelProvider = () -> new InitialUserInfoViewModel(singletonC.dataRepository());
        this.userFreelayerInitialInfoViewModelProvider = () -> new UserFreelayerInitialInfoViewModel(singletonC.dataRepository());
        // Most view models take only the repository. If one gains a constructor parameter, its
        // lambda here must pass it or this class stops compiling.
        this.homeViewModelProvider = () -> new HomeViewModel(singletonC.dataRepository());
        this.signInOtpViewModelProvider = () -> new SignInOtpViewModel(singletonC.dataRepository());
        this.signInMobileViewModelProvider = () -> new SignInMobileViewModel(singletonC.dataRepository());
        this.signInViewModelProvider = () -> new SignInViewModel(singletonC.dataRepository());
        this.introViewModelProvider = () -> new IntroViewModel(singletonC.dataRepository());
        this.introSurveyViewModelProvider = () -> new IntroSurveyViewModel(singletonC.dataRepository());
        // Same two-argument shape as Splash: the repository first, then the shared state object.
        this.pathViewModelProvider = () -> new PathViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.reportViewModelProvider = () -> new ReportViewModel(singletonC.dataRepository());
        this.profileViewModelProvider = () -> new ProfileViewModel(singletonC.dataRepository());
        this.subscriptionViewModelProvider = () -> new SubscriptionViewModel(singletonC.dataRepository());
        this.paymentResultViewModelProvider = () -> new PaymentResultViewModel(singletonC.dataRepository());
        this.setActivityViewModelProvider = () -> new SetActivityViewModel(singletonC.dataRepository());
        this.playerViewModelProvider = () -> new PlayerViewModel(singletonC.dataRepository());
        // The only view model handed savedStateHandle, which is the handle of this creation.
        this.highlightStoryViewModelProvider = () -> new HighlightStoryViewModel(singletonC.dataRepository(), savedStateHandle);
        // The third user of the shared state object, again after the repository.
        this.freeLayerViewModelProvider = () -> new FreeLayerViewModel(singletonC.dataRepository(), singletonC.stateSharedViewModelProvider.get());
        this.highlightAdminViewModelProvider = () -> new HighlightAdminViewModel(singletonC.dataRepository());
        this.surveyViewModelProvider = () -> new SurveyViewModel(singletonC.dataRepository());
        this.gapViewModelProvider = () -> new GapViewModel(singletonC.dataRepository());
        this.knowledgeViewModelProvider = () -> new KnowledgeViewModel(singletonC.dataRepository());
        this.reportDetailViewModelProvider = () -> new ReportDetailViewModel(singletonC.dataRepository());
        this.trophiesViewModelProvider = () -> new TrophiesViewModel(singletonC.dataRepository());
        this.directViewModelProvider = () -> new DirectViewModel(singletonC.dataRepository());
        this.messagingViewModelProvider = () -> new MessagingViewModel(singletonC.dataRepository());
        this.conversationListViewModelProvider = () -> new ConversationListViewModel(singletonC.dataRepository());
    }

    /**
     * Returns a new, mutable HashMap on every call, so a caller that changes it affects only its
     * own copy. The providers inside are the shared fields, not copies.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Each key must equal the class's getName() exactly, package and all, or a lookup by class
        // name misses it.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        // The raw cast is needed because Java's generics do not treat Provider<SplashViewModel> as
        // a Provider<ViewModel>. It compiles with an unchecked warning and checks nothing at run
        // time.
        map.put("live.bodygram.android.view.splash.SplashViewModel", (Provider) splashViewModelProvider);
        // Unlike KEYS, a repeated key here would not throw: put silently replaces the earlier
        // entry, leaving one provider out of the map.
        map.put("live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel", (Provider) initialUserInfoViewModelProvider);
        map.put("live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel", (Provider) userFreelayerInitialInfoViewModelProvider);
        map.put("live.bodygram.android.view.home.HomeViewModel", (Provider) homeViewModelProvider);
        map.put("live.bodygram.android.view.signin.otp.SignInOtpViewModel", (Provider) signInOtpViewModelProvider);
        map.put("live.bodygram.android.view.signin.mobile.SignInMobileViewModel", (Provider) signInMobileViewModelProvider);
        map.put("live.bodygram.android.view.signin.SignInViewModel", (Provider) signInViewModelProvider);
        map.put("live.bodygram.android.view.splash.intro.IntroViewModel", (Provider) introViewModelProvider);
        map.put("live.bodygram.android.view.splash.intro_survey.IntroSurveyViewModel", (Provider) introSurveyViewModelProvider);
        map.put("live.bodygram.android.view.home.path.PathViewModel", (Provider) pathViewModelProvider);
        map.put("live.bodygram.android.view.home.report.ReportViewModel", (Provider) reportViewModelProvider);
        map.put("live.bodygram.android.view.home.profile.ProfileViewModel", (Provider) profileViewModelProvider);
        map.put("live.bodygram.android.view.subscription.SubscriptionViewModel", (Provider) subscriptionViewModelProvider);
        map.put("live.bodygram.android.view.subscription.result.PaymentResultViewModel", (Provider) paymentResultViewModelProvider);
        map.put("live.bodygram.android.view.home.path.activity_set.SetActivityViewModel", (Provider) setActivityViewModelProvider);
        map.put("live.bodygram.android.view.fullscreen_player.PlayerViewModel", (Provider) playerViewModelProvider);
        map.put("live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel", (Provider) highlightStoryViewModelProvider);
        map.put("live.bodygram.android.view.home.free_layer.FreeLayerViewModel", (Provider) freeLayerViewModelProvider);
        map.put("live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel", (Provider) highlightAdminViewModelProvider);
        map.put("live.bodygram.android.view.survery.SurveyViewModel", (Provider) surveyViewModelProvider);
        map.put("live.bodygram.android.view.gap.GapViewModel", (Provider) gapViewModelProvider);
        map.put("live.bodygram.android.view.home.knowledge.KnowledgeViewModel", (Provider) knowledgeViewModelProvider);
        map.put("live.bodygram.android.view.report_detail.ReportDetailViewModel", (Provider) reportDetailViewModelProvider);
        map.put("live.bodygram.android.view.trophies_and_transactions.TrophiesViewModel", (Provider) trophiesViewModelProvider);
        map.put("live.bodygram.android.view.direct.DirectViewModel", (Provider) directViewModelProvider);
        map.put("live.bodygram.android.view.direct.messaging.MessagingViewModel", (Provider) messagingViewModelProvider);
        // This is the 27th entry. With HashMap's default capacity of 16 and load factor of 0.75,
        // the map grows to 32 at the 13th put and to 64 at the 25th.
        map.put("live.bodygram.android.view.direct.list.ConversationListViewModel", (Provider) conversationListViewModelProvider);
        return map;
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        // No view model here uses assisted injection, so this map is always empty. Map.of() is
        // immutable, and putting into it throws UnsupportedOperationException.
        return Map.of();
    }
}
