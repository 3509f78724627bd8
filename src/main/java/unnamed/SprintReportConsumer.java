/*
 * RxJava consumer that asks the path view model to refresh for every sprint report it receives.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.view.home.path.PathViewModel;

public final class SprintReportConsumer implements Consumer {
    public final PathViewModel viewModel;

    @Override
    public final void accept(Object it) {
        ((ApiGetSprintsReportsModel.SprintReport) it).getClass();
        // The report's contents are never read; the cast only fails fast on a wrong or null item
        // before the refresh runs.
        viewModel.refresh();
    }
    public SprintReportConsumer(PathViewModel pathViewModel) {
        this.viewModel = pathViewModel;
    }
}
