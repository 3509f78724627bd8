/*
 * Maps one sprint report to an orders request. It reads the user id and the sprint's start and
 * expiry dates, requests orders with three fixed statuses, and passes the outcome to a success
 * handler or an error handler. The subscription joins the view model's composite disposable, so
 * clearing that composite also cancels the request.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import live.bodygram.android.dao.api.ApiService;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.view.home.report.ReportViewModel;

/**
 * Requests the pending, canceled and delivered orders within a sprint report's date range,
 * then calls the orders successHandler with the result, or the orders errorHandler on failure.
 */
public final class SprintOrdersLoader implements Consumer {
    public final ReportViewModel viewModel;

    public SprintOrdersLoader(ReportViewModel reportViewModel) {
        this.viewModel = reportViewModel;
    }

    @Override
    public final void accept(Object obj) {
        ApiGetSprintsReportsModel.SprintReport sprintItem = (ApiGetSprintsReportsModel.SprintReport) obj;
        // These getClass() calls act as null checks on the report and on the view model.
        sprintItem.getClass();
        ReportViewModel reportViewModel = this.viewModel;
        reportViewModel.getClass();
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("Pending");
        statusList.add("Canceled");
        statusList.add("Delivered");
        CompositeDisposable compositeDisposable = reportViewModel.disposables;
        ApiService apiService = reportViewModel.apiService;
        Integer num = reportViewModel.userId;
        // userId must already be set; a null id throws here before any request is made.
        num.getClass();
        int intValue = num.intValue();
        SprintModel sprint = sprintItem.getSprint();
        String sprintsExpiresAt = "";
        String sprintsStartsAt;
        // A missing sprint or a missing start date becomes an empty string instead of null. The
        // expiry date below is handled the same way.
        if (sprint == null || (sprintsStartsAt = sprint.getStartsAt()) == null) {
            sprintsStartsAt = "";
        }
        SprintModel expirySprint = sprintItem.getSprint();
        if (expirySprint != null) {
            String expiresAt = expirySprint.getExpiresAt();
            if (expiresAt != null) {
                sprintsExpiresAt = expiresAt;
            }
        }
        // The request runs on the io scheduler, and both handlers receive their results on the
        // Android main thread.
        compositeDisposable.add(apiService.getOrders(intValue, sprintsStartsAt, sprintsExpiresAt, statusList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SprintOrdersSuccessHandler(sprintItem, reportViewModel), new SprintOrdersErrorHandler(reportViewModel)));
    }
}
