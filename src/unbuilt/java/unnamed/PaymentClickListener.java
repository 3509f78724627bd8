/*
 * Handles the buttons of the subscription payment screen by dispatching on action to a
 * SubscriptionPaymentFragment and its SubscriptionViewModel. Order creation, order editing and
 * receipt uploads go through the view model. Repository calls run on the io scheduler and their
 * results are observed on the main thread. They are passed to ViewModelCallback or
 * OrderResultCallback objects, whose integer argument selects the success or error handling.
 * Wherever the view model's view is used it must be non-null, otherwise requireNonNull throws out
 * of onClick before any request starts.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.MakeOrderRequestModel;
import live.bodygram.android.dao.entity.OnlinePaymentMethod;
import live.bodygram.android.dao.entity.Order;
import live.bodygram.android.dao.entity.PaymentImage;
import live.bodygram.android.dao.entity.enums.ImageUploadingState;
import live.bodygram.android.view.subscription.SubscriptionPaymentFragment;
import live.bodygram.android.view.subscription.SubscriptionViewModel;

import okhttp3.MultipartBody;

/**
 * One listener type serves every button on the payment screen. action picks the behavior, and any
 * value without its own case falls to default and navigates back.
 * ... cases 2 to 7 and 11 stand in SubscriptionPaymentFragment (ImagePreviewDialog is
 * ImageViewerDialog there, ImageTitleDialog is DeleteReceiptDialog).
 */
public final class PaymentClickListener implements View.OnClickListener {

    public final SubscriptionPaymentFragment fragment;
    /**
     * Picks the branch in onClick; 0, 9, 10, 12 and every value without its own case all navigate
     * back.
     */
    public final int action;

    public PaymentClickListener(SubscriptionPaymentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.navigateBack();
                break;
            }
            case 1: {
                // Place the order
                int i = SubscriptionPaymentFragment.clinitMarker;
                // The request is built from the fragment's current state before loading is shown,
                // so it captures what the user entered at click time.
                MakeOrderRequestModel req = fragment.buildOrderRequest();
                SubscriptionViewModel viewModel = fragment.getViewModel();
                Object view = viewModel.getView();
                Objects.requireNonNull(view);
                ((SubscriptionView) view).showLoading();
                // Success goes to the view model callback with 0 and errors to the one with 1.
                viewModel.repository.makeOrder(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ViewModelCallback(viewModel, 0), new ViewModelCallback(viewModel, 1));
                break;
            }
            case 2: {
                // Show the receipt full size, or pick one if there is none yet
                String url = "";
                PaymentImage paymentImage = fragment.receiptImage;
                if (paymentImage != null) {
                    String url2 = paymentImage.getUrl();
                    if (url2 != null) {
                        url = url2;
                    }
                }
                // With no url the click opens the image picker instead of a preview; otherwise the
                // url is passed to the dialog under the key "image".
                if (url.length() == 0) {
                    fragment.pickReceiptImage();
                } else {
                    ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("image", url);
                    imagePreviewDialog.setArguments(bundle);
                    imagePreviewDialog.show(fragment.getChildFragmentManager(), "Receipt_large");
                }
                break;
            }
            case 3: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.pickReceiptImage();
                break;
            }
            case 4: {
                // Ask before deleting the receipt image
                int i = SubscriptionPaymentFragment.clinitMarker;
                String string = fragment.getString(R.string.receipt);
                ImageTitleDialog imageTitleDialog = new ImageTitleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_TITLE", string);
                imageTitleDialog.setArguments(bundle);
                // Confirming in the dialog is handled by a BodyShapeVectorHelper created with 9
                // for this fragment.
                imageTitleDialog.listener = new BodyShapeVectorHelper(fragment, 9);
                imageTitleDialog.show(fragment.getChildFragmentManager(), "dialog_delete_Receipt_image");
                break;
            }
            case 5: {
                // Cancel the running receipt upload
                int i = SubscriptionPaymentFragment.clinitMarker;
                SubscriptionViewModel viewModel = fragment.getViewModel();
                Object view = viewModel.getView();
                Objects.requireNonNull(view);
                ((SubscriptionView) view).hideLoading();
                // If no upload is running, the disposable is null and requireNonNull throws; the
                // catch only prints it, so the state reset below is skipped.
                try {
                    Disposable disposable = viewModel.uploadDisposable;
                    Objects.requireNonNull(disposable);
                    disposable.dispose();
                    viewModel.receiptState.setValue(Boolean.TRUE);
                    // Clearing the stored part means a later retry (case 6) finds null, fails
                    // requireNonNull, and ends in its catch block.
                    viewModel.receiptPart = null;
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
            }
            case 6: {
                // Retry the receipt upload
                int i = SubscriptionPaymentFragment.clinitMarker;
                // The receipt is shown as uploading before the attempt; the catch below sets
                // paymentResultState to TRUE and hides loading when there is no stored part or the
                // upload call throws.
                fragment.showReceiptState(ImageUploadingState.UPLOADING);
                SubscriptionViewModel viewModel = fragment.getViewModel();
                try {
                    MultipartBody.Part part = viewModel.receiptPart;
                    Objects.requireNonNull(part);
                    viewModel.uploadBankReceipt(part);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    viewModel.paymentResultState.setValue(Boolean.TRUE);
                    Object view = viewModel.getView();
                    Objects.requireNonNull(view);
                    ((SubscriptionView) view).hideLoading();
                }
                break;
            }
            case 7: {
                // Online payment
                SubscriptionPaymentBinding binding = fragment.binding;
                Objects.requireNonNull(binding);
                // The pay button is disabled on every path of this branch, including the toast
                // path; nothing in this method enables it again.
                binding.payButton.setEnabled(false);
                OnlinePaymentMethod onlinePaymentMethod = fragment.onlinePaymentMethod;
                // Priority: a chosen online method starts online payment; otherwise an order is
                // placed when there is a cost, with success and error handled by view model
                // callbacks 5 and 6; otherwise a toast is shown.
                if (onlinePaymentMethod != null) {
                    fragment.startOnlinePayment(onlinePaymentMethod);
                } else if (fragment.hasCost) {
                    MakeOrderRequestModel req = fragment.buildOrderRequest();
                    SubscriptionViewModel viewModel = fragment.getViewModel();
                    Object view = viewModel.getView();
                    Objects.requireNonNull(view);
                    ((SubscriptionView) view).showLoading();
                    viewModel.repository.makeOrder(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ViewModelCallback(viewModel, 5), new ViewModelCallback(viewModel, 6));
                } else {
                    fragment.showToast(R.string.online_payment_error);
                }
                break;
            }
            case 8: {
                // Offline payment with a receipt
                if (fragment.hasCost) {
                    MakeOrderRequestModel req = fragment.buildOrderRequest();
                    // A payment already in progress edits the existing order; otherwise a new
                    // order is created. Both paths pass the receipt id and upload flag to
                    // OrderResultCallback.
                    if (fragment.getViewModel().paymentInProgress) {
                        // edit order
                        SubscriptionViewModel vm = fragment.getViewModel();
                        // The receipt id falls back to an empty string when there is no image or
                        // the image has no id.
                        String receiptId = "";
                        PaymentImage paymentImage = fragment.receiptImage;
                        if (paymentImage != null) {
                            String id = paymentImage.getId();
                            if (id != null) {
                                receiptId = id;
                            }
                        }
                        boolean receiptUploaded = fragment.receiptUploaded;
                        Object view = vm.getView();
                        Objects.requireNonNull(view);
                        ((SubscriptionView) view).showLoading();
                        // The order id falls back to 0 when the view model has no order or the
                        // order has no id.
                        int orderId = 0;
                        Order order = vm.order;
                        if (order != null) {
                            Integer id = order.getId();
                            if (id != null) {
                                orderId = id;
                            }
                        }
                        // The final argument of OrderResultCallback is 1 for an edit and 0 for a
                        // new order, and the error handlers are view model callbacks 13 and 4.
                        vm.repository.editOrder(orderId, req).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OrderResultCallback(receiptId, receiptUploaded, vm, 1), new ViewModelCallback(vm, 13));
                    } else {
                        // new order
                        SubscriptionViewModel vm = fragment.getViewModel();
                        String receiptId = "";
                        PaymentImage paymentImage = fragment.receiptImage;
                        if (paymentImage != null) {
                            String id = paymentImage.getId();
                            if (id != null) {
                                receiptId = id;
                            }
                        }
                        boolean receiptUploaded = fragment.receiptUploaded;
                        Object view = vm.getView();
                        Objects.requireNonNull(view);
                        ((SubscriptionView) view).showLoading();
                        vm.repository.makeOrder(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OrderResultCallback(receiptId, receiptUploaded, vm, 0), new ViewModelCallback(vm, 4));
                    }
                } else {
                    fragment.showToast(R.string.offline_payment_error);
                    Activity activity = fragment.requireActivity();
                    activity.finish();
                }

                break;
            }
            case 9: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.navigateBack();
                break;
            }
            case 10: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.navigateBack();
                break;
            }
            case 11: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                // Reloads the payment methods through the view model instead of navigating.
                fragment.getViewModel().loadPaymentMethods();
                break;
            }
            case 12: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.navigateBack();
                break;
            }
            default: {
                int i = SubscriptionPaymentFragment.clinitMarker;
                fragment.navigateBack();
                break;
            }
        }
    }

}
