/*
 * Handles a failed upload of one multipart image part. It puts the part back into the view model's
 * imageParts under its key, publishes that key as the failed image type, and shows the mapped
 * error on the view model's error view.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.home.report.ReportViewModel;

import okhttp3.MultipartBody;

public final class UploadErrorHandler implements Consumer {
    public final ReportViewModel viewModel;
    public final String key;
    public final MultipartBody.Part part;

    public UploadErrorHandler(ReportViewModel viewModel, String key, MultipartBody.Part part) {
        this.viewModel = viewModel;
        this.key = key;
        this.part = part;
    }

    @Override
    public final void accept(Object value) {
        Throwable e = (Throwable) value;
        // Forces a NullPointerException for a null throwable.
        e.getClass();
        ReportViewModel viewModel = this.viewModel;
        HashMap imageParts = viewModel.imageParts;
        MultipartBody.Part part = this.part;
        String key = this.key;
        // Replaces any part already stored under the same key.
        imageParts.put(key, part);
        // ordersState.markFailed in the compiled code: the screen's event of a photo that failed.
        viewModel.getFailedImageType().setValue(key);
        Object view = viewModel.getErrorView();
        // The error view must be an ErrorAwareView, or the cast throws ClassCastException.
        view.getClass();
        ((ErrorAwareView) view).showError(BaseViewModel.toError(e));
    }
}
