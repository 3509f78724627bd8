package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.splash.SplashViewModel;

/**
 * The splash's other Rx callbacks, told apart by kind: 3 and 5 are the loaded sprint and user,
 * 0, 4 and 6 the failures of the app-information, sprint and user loads.
 */
public final class PageRequestListener implements Consumer<Object> {
    public final SplashViewModel viewModel;
    public final int kind;

    public PageRequestListener(SplashViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 3:
                SprintModel sprint = (SprintModel) result;
                viewModel.getRepository().saveCurrentSprintId(sprint.getId());
                viewModel.getSprintLiveData().setValue(sprint);
                return;
            case 5:
                // The subscription gate follows the server's answer.
                User user = (User) result;
                viewModel.getRepository().setUserHasActiveSubscription(Boolean.TRUE.equals(user.getActiveSubscription()));
                viewModel.getUserLiveData().setValue(user);
                return;
            default:
                viewModel.getView().onErrorOccurred((Throwable) result);
        }
    }
}
