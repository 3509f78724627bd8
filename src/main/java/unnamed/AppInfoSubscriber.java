/*
 * Handles a successful app-information response for SplashViewModel. It stores the response and
 * the loaded flag on the model, saves the live-tab flag in the repository and publishes the event.
 * Only after these steps does it start the current-sprint and user loads for the user id it was
 * built with.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.dao.entity.ApiGetAppInformation;
import live.bodygram.android.view.splash.SplashViewModel;

/**
 * Success of the splash's app-information load: keeps the information, stores whether the live
 * tab shows, and then loads the current sprint and the signed-in user.
 */
public final class AppInfoSubscriber implements Consumer<ApiGetAppInformation.AppInformation> {
    public final SplashViewModel viewModel;
    public final int userId;

    public AppInfoSubscriber(SplashViewModel viewModel, int userId) {
        this.viewModel = viewModel;
        this.userId = userId;
    }

    @Override
    public void accept(ApiGetAppInformation.AppInformation appInformation) {
        viewModel.setAppInformation(appInformation);
        viewModel.setAppInfoLoaded(true);
        // A null live-tab value counts as false.
        viewModel.repository.setLiveTabExist(Boolean.TRUE.equals(appInformation.getLiveTab()));
        viewModel.getAppInfoEvent().setValue(appInformation);
        SplashViewModel.Companion.subscribeCurrentSprint(viewModel);
        SplashViewModel.Companion.subscribeUser(viewModel, userId);
    }
}
