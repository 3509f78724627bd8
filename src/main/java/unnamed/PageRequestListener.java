/*
 * One Rx consumer class serves several splash callbacks, and the kind fixed at construction picks
 * the branch that accept runs. Kind 3 stores the sprint's id in the repository, replaces the
 * stored current month in the background, then publishes the sprint. Kind 5 records the
 * subscription flag and publishes the user. Every other kind treats the result as an error for the
 * view. All branches act on the shared SplashViewModel, and LiveData.setValue must run on the main
 * thread, so these consumers have to receive their results there.
 */
package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.dao.entity.CurrentMonth;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.splash.SplashViewModel;

/**
 * The splash's other Rx callbacks, told apart by kind: 3 and 5 are the loaded sprint (with the
 * current month that it starts) and user,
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
                viewModel.repository.saveCurrentSprintId(sprint.getId());
                // The stored current month is replaced by the loaded sprint's, off the main
                // thread, where Room refuses to run. The write is not one of the model's
                // disposables: the splash closes as home opens, and the write must finish.
                viewModel.getApi().deleteAllCurrentMonth().subscribeOn(Schedulers.io()).subscribe(deleted -> {
                    // Nulls from the sprint become defaults: no month name gives an empty string
                    // and no year gives 0, and the record is marked "ongoing". The record is built
                    // inside the callback, so the insert starts only after the delete has emitted.
                    CurrentMonth month = new CurrentMonth(sprint.getMonthName() == null ? "" : sprint.getMonthName(), sprint.getId(), sprint.getYear() == null ? 0 : sprint.getYear(), "", "", false, "ongoing");
                    viewModel.getApi().insertToCurrentMonth(month);
                }, error -> Log.v("SplashViewModel", "current month not stored: " + error.getMessage()));
                // The sprint is published at once, without waiting for the month write to finish.
                viewModel.getSprintLiveData().setValue(sprint);
                return;
            case 5:
                // The subscription gate follows the server's answer.
                User user = (User) result;
                // A null flag counts as false, because Boolean.TRUE.equals is true only for a
                // non-null true.
                viewModel.repository.setUserHasActiveSubscription(Boolean.TRUE.equals(user.getActiveSubscription()));
                viewModel.getUserLiveData().setValue(user);
                return;
            default:
                // Every other kind expects a Throwable here, and a result of any other type fails
                // this cast with ClassCastException.
                viewModel.getView().onErrorOccurred((Throwable) result);
        }
    }
}
