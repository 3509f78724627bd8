/*
 * Creates view models from the Hilt view model multi-bindings. For each request it builds a view
 * model component from the singleton and activity-retained components, plus a saved state handle
 * made from the extras. It then looks up a provider by the requested class's name and an assisted
 * factory by the class itself. The view model is created either from the provider or by passing
 * the assisted factory to a creation callback taken from the extras. Finally, a destroy action for
 * a fresh holder is attached to the view model's tag bag.
 */
package unnamed;

import java.io.Closeable;

public final class HiltViewModelFactory implements ViewModelFactory {
    public final ProviderFactoryHolder providers;

    public HiltViewModelFactory(ProviderFactoryHolder providerFactoryHolder) {
        this.providers = providerFactoryHolder;
    }

    @Override
    public final ViewModelBase create(Class modelClass, MutableAttributeMap extras) {
        // The holder outlives this call only through the Closeable registered with the view model
        // at the end.
        CloseableHolder closeableHolder = new CloseableHolder();
        ProviderFactoryHolder providerFactoryHolder = this.providers;
        SavedStateHandleHolder handleHolder = StaticHelpers.createSavedStateHandle(extras);
        ViewModelImpl viewModelImpl = new ViewModelImpl((SingletonComponent) providerFactoryHolder.singleton, (ActivityRetainedComponent) providerFactoryHolder.activity, handleHolder);
        ViewModelImpl viewModelComponent = (ViewModelImpl) (ViewModelEntryPoint) ConstantsHolder.castComponent(viewModelImpl, ViewModelEntryPoint.class);
        // 29 is the number of entries put below. The map is keyed by fully qualified class name,
        // so a view model class that is renamed or moved no longer matches its entry.
        CapacityHelper.checkNonNegative(29, "expectedSize");
        MapBuilder builder = new MapBuilder(29);
        builder.put("live.bodygram.android.view.direct.list.ConversationListViewModel", viewModelComponent.conversationListViewModelProvider);
        builder.put("live.bodygram.android.view.direct.DirectViewModel", viewModelComponent.directViewModelProvider);
        builder.put("live.bodygram.android.view.home.free_layer.FreeLayerViewModel", viewModelComponent.freeLayerViewModelProvider);
        builder.put("live.bodygram.android.view.gap.GapViewModel", viewModelComponent.gapViewModelProvider);
        builder.put("live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel", viewModelComponent.highlightAdminViewModelProvider);
        builder.put("live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel", viewModelComponent.highlightStoryViewModelProvider);
        builder.put("live.bodygram.android.view.home.HomeViewModel", viewModelComponent.homeViewModelProvider);
        builder.put("live.bodygram.android.view.initial_user_info.InitialUserInfoViewModel", viewModelComponent.initialUserInfoViewModelProvider);
        builder.put("live.bodygram.android.view.splash.intro_survey.IntroSurveyViewModel", viewModelComponent.introSurveyViewModelProvider);
        builder.put("live.bodygram.android.view.splash.intro.IntroViewModel", viewModelComponent.introViewModelProvider);
        builder.put("live.bodygram.android.view.home.knowledge.KnowledgeViewModel", viewModelComponent.knowledgeViewModelProvider);
        builder.put("live.bodygram.android.view.MercureReporterSharedViewModel", viewModelComponent.mercureReporterSharedViewModelProvider);
        builder.put("live.bodygram.android.view.direct.messaging.MessagingViewModel", viewModelComponent.messagingViewModelProvider);
        builder.put("live.bodygram.android.view.home.path.PathViewModel", viewModelComponent.pathViewModelProvider);
        builder.put("live.bodygram.android.view.subscription.result.PaymentResultViewModel", viewModelComponent.paymentResultViewModelProvider);
        builder.put("live.bodygram.android.view.fullscreen_player.PlayerViewModel", viewModelComponent.playerViewModelProvider);
        builder.put("live.bodygram.android.view.home.profile.ProfileViewModel", viewModelComponent.profileViewModelProvider);
        builder.put("live.bodygram.android.view.report_detail.ReportDetailViewModel", viewModelComponent.reportDetailViewModelProvider);
        builder.put("live.bodygram.android.view.home.report.ReportViewModel", viewModelComponent.reportViewModelProvider);
        builder.put("live.bodygram.android.view.home.path.activity_set.SetActivityViewModel", viewModelComponent.setActivityViewModelProvider);
        builder.put("live.bodygram.android.view.signin.mobile.SignInMobileViewModel", viewModelComponent.signInMobileViewModelProvider);
        builder.put("live.bodygram.android.view.signin.otp.SignInOtpViewModel", viewModelComponent.signInOtpViewModelProvider);
        builder.put("live.bodygram.android.view.signin.SignInViewModel", viewModelComponent.signInViewModelProvider);
        builder.put("live.bodygram.android.view.splash.SplashViewModel", viewModelComponent.splashViewModelProvider);
        builder.put("live.bodygram.android.view.subscription.SubscriptionViewModel", viewModelComponent.subscriptionViewModelProvider);
        builder.put("live.bodygram.android.view.survery.SurveyViewModel", viewModelComponent.surveyViewModelProvider);
        builder.put("live.bodygram.android.view.trophies_and_transactions.TrophiesViewModel", viewModelComponent.trophiesViewModelProvider);
        builder.put("live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoViewModel", viewModelComponent.userFreelayerInitialInfoViewModelProvider);
        builder.put("live.bodygram.android.view.workout_muscle_target.WorkoutMuscleTargetViewModel", viewModelComponent.workoutMuscleTargetViewModelProvider);
        // Because the lookup uses getName, a class missing from the map yields a null provider
        // rather than an error at this point.
        InstanceProvider provider = (InstanceProvider) builder.build().get(modelClass.getName());
        AttributeKey creationKey = ViewModelKeys.CREATION_KEY;
        // The creation callback is optional in the extras and is null when the caller supplied
        // none.
        OneArgFunction creationCallback = (OneArgFunction) extras.attributes.get(creationKey);
        ConstantsHolder.castComponent(viewModelImpl, ViewModelEntryPoint.class);
        Object assistedFactory = AssistedFactoryMap.FACTORIES.get(modelClass);
        ViewModelBase viewModel;
        // Exactly one source must apply. With no assisted factory, there must be a provider and no
        // callback. With an assisted factory, there must be a callback and no provider. Every
        // other combination goes to a SwitchedAdapter throw helper, and the return after it is
        // reached only if that helper returns.
        if (assistedFactory == null) {
            if (creationCallback != null) {
                SwitchedAdapter.throwIllegalState(modelClass.getName(), "Found creation callback but class ", " does not have an assisted factory specified in @HiltViewModel.");
                return null;
            }
            if (provider == null) {
                SwitchedAdapter.throwIllegalState(modelClass.getName(), "Expected the @HiltViewModel-annotated class ", " to be available in the multi-binding of @HiltViewModelMap but none was found.");
                return null;
            }
            // The provider is asked on every create call, so whether a new instance comes back
            // depends on how that provider is scoped.
            viewModel = (ViewModelBase) provider.get();
        } else {
            if (provider != null) {
                SwitchedAdapter.throwAssertion(modelClass.getName(), "Found the @HiltViewModel-annotated class ", " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                return null;
            }
            if (creationCallback == null) {
                SwitchedAdapter.throwIllegalState(modelClass.getName(), "Found @HiltViewModel-annotated class ", " using @AssistedInject but no creation callback was provided in CreationExtras.");
                return null;
            }
            // The callback receives the assisted factory and must return the constructed view
            // model.
            viewModel = (ViewModelBase) creationCallback.invoke(assistedFactory);
        }
        Closeable closeable = closeableHolder::destroy;
        TagBag tagBag = viewModel.bagOfTags;
        // If the tag bag is already closed, the action is closed at once instead of being added,
        // so it still runs. Otherwise it is added under the bag's lock. With no tag bag, the
        // action is not registered anywhere.
        if (tagBag != null) {
            if (tagBag.closed) {
                TagBag.closeQuietly(closeable);
                return viewModel;
            }
            synchronized (tagBag.lock) {
                tagBag.closeables.add(closeable);
            }
            return viewModel;
        }
        return viewModel;
    }
}
