/*
 * Dispatches clicks on the report entry screen to one of many actions, chosen by the integer fixed
 * when the listener is built, so one class serves many buttons. The branches pick, view, delete
 * and upload the front, rear and side photos, reload screen data, and open the subscription and
 * survey screens. Others mark the report done or validate and save body measurements. Every branch
 * reads or drives the same fragment: its current sprint report, view model, view binding and
 * fragment managers. Server work goes through the view model; this listener only validates input,
 * builds requests and opens dialogs or activities.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;

import androidx.navigation.Navigation;

import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement;
import live.bodygram.android.dao.entity.ApiReqSprintReportDone;
import live.bodygram.android.dao.entity.SprintImage;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.enums.ImageUploadingState;
import live.bodygram.android.dao.entity.enums.UserImageType;
import live.bodygram.android.view.home.report.InsertReportFragment;
import live.bodygram.android.view.home.report.ReportViewModel;
import live.bodygram.android.view.subscription.SubscriptionActivity;
import live.bodygram.android.view.survery.SurveyActivity;

public final class InsertReportClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 22 have their own cases and any other value runs the
     * default, which views or picks the front photo.
     */
    public final int actionId;
    /**
     * Screen every branch acts on; its sprintReport is read at click time, so a branch sees
     * whatever report the fragment holds then, or none.
     */
    public final InsertReportFragment fragment;

    public InsertReportClickListener(InsertReportFragment insertReportFragment, int i) {
        this.actionId = i;
        this.fragment = insertReportFragment;
    }

    @Override
    public final void onClick(View view) {
        long longValue;
        int i = this.actionId;
        InsertReportFragment insertReportFragment = this.fragment;
        switch (i) {
            case 0:
                // Logs the guide-opened analytics event before showing the measurement guide
                // dialog on the parent fragment manager.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(insertReportFragment.requireContext());
                // The getClass call only forces a null check on the instance before it is used.
                firebaseAnalytics.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("value", "called");
                firebaseAnalytics.logEvent("measure_guide_report", bundle);
                new MeasureGuideDialog().show(insertReportFragment.getParentFragmentManager(), "body_m_guide");
                return;
            case 1:
                // Opens the front photo picker directly, whether or not a front photo already
                // exists, unlike the default branch which first tries to enlarge it.
                insertReportFragment.pickImage(UserImageType.FRONT.getKey());
                return;
            case 2:
                String string = insertReportFragment.getString(R.string.front);
                string.getClass();
                // Asks for confirmation before deleting; the title argument names the photo, and
                // the second argument to DeleteImageListener is 0 here, 1 in the rear branch and 2
                // in the side branch.
                DeleteReceiptDialog deleteReceiptDialog = new DeleteReceiptDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putString("IMAGE_TITLE", string);
                deleteReceiptDialog.setArguments(bundle2);
                deleteReceiptDialog.listener = new DeleteImageListener(insertReportFragment, 0);
                deleteReceiptDialog.show(insertReportFragment.getChildFragmentManager(), "dialog_delete_front_image");
                return;
            case 3:
                // Removes the front photo through the view model at once, without the confirmation
                // dialog used in case 2.
                insertReportFragment.getViewModel().removeImage(UserImageType.FRONT.getKey());
                return;
            case 4:
                UserImageType userImageType = UserImageType.FRONT;
                // The photo is marked as uploading before the view model is asked to upload the
                // stored copy, so the state is already set when the upload request starts.
                insertReportFragment.updateImageState(userImageType.getKey(), ImageUploadingState.UPLOADING);
                insertReportFragment.getViewModel().uploadStoredImage(userImageType.getKey());
                return;
            case 5:
                // Looks up the rear photo among the report's images by title, then either enlarges
                // it or falls back to the picker.
                String rearUrl = null;
                ApiGetSprintsReportsModel.SprintReport sprintReport = insertReportFragment.sprintReport;
                if (sprintReport != null) {
                    Iterable reportImages = sprintReport.getReportImages();
                    if (reportImages != null) {
                        Iterator it = reportImages.iterator();
                        Object obj;
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            // The first image whose title equals the rear key wins; later images
                            // with the same title are ignored.
                            if (Intrinsics.areEqual(((SprintImage) obj).getTitle(), UserImageType.REAR.getKey())) {
                                break;
                            }
                        }
                        SprintImage sprintImage = (SprintImage) obj;
                        if (sprintImage != null) {
                            rearUrl = sprintImage.getUrl();
                        }
                    }
                }
                // No report, no image list, no matching image or an empty URL all lead to the
                // picker; for example a report holding only a front image opens the rear picker.
                if (rearUrl == null || rearUrl.length() == 0) {
                    insertReportFragment.pickImage(UserImageType.REAR.getKey());
                    return;
                }
                // Shows the existing rear photo full size, passing its URL under the image key.
                ImageViewerDialog imageViewerDialog = new ImageViewerDialog();
                Bundle bundle3 = new Bundle();
                bundle3.putString("image", rearUrl);
                imageViewerDialog.setArguments(bundle3);
                imageViewerDialog.show(insertReportFragment.getChildFragmentManager(), "rear_large");
                return;
            case 6:
                // Replaces the rear photo through the picker without showing the current one
                // first.
                insertReportFragment.pickImage(UserImageType.REAR.getKey());
                return;
            case 7:
                String string2 = insertReportFragment.getString(R.string.rear);
                string2.getClass();
                DeleteReceiptDialog deleteReceiptDialog2 = new DeleteReceiptDialog();
                Bundle bundle4 = new Bundle();
                bundle4.putString("IMAGE_TITLE", string2);
                deleteReceiptDialog2.setArguments(bundle4);
                // Argument 1 marks the rear photo, matching 0 and 2 used for front and side.
                deleteReceiptDialog2.listener = new DeleteImageListener(insertReportFragment, 1);
                deleteReceiptDialog2.show(insertReportFragment.getChildFragmentManager(), "dialog_delete_rear_image");
                return;
            case 8:
                // Removes the rear photo at once, without the confirmation of case 7.
                insertReportFragment.getViewModel().removeImage(UserImageType.REAR.getKey());
                return;
            case 9:
                UserImageType userImageType2 = UserImageType.REAR;
                // Same order as the front upload: state first, then the upload request.
                insertReportFragment.updateImageState(userImageType2.getKey(), ImageUploadingState.UPLOADING);
                insertReportFragment.getViewModel().uploadStoredImage(userImageType2.getKey());
                return;
            case 10:
                // Same lookup as the rear branch, keyed on the side title and showing the viewer
                // under the side tag.
                String sideUrl = null;
                ApiGetSprintsReportsModel.SprintReport sprintReport2 = insertReportFragment.sprintReport;
                if (sprintReport2 != null) {
                    Iterable reportImages2 = sprintReport2.getReportImages();
                    if (reportImages2 != null) {
                        Iterator it2 = reportImages2.iterator();
                        Object obj2;
                        while (true) {
                            if (!it2.hasNext()) {
                                obj2 = null;
                                break;
                            }
                            obj2 = it2.next();
                            if (Intrinsics.areEqual(((SprintImage) obj2).getTitle(), UserImageType.SIDE.getKey())) {
                                break;
                            }
                        }
                        SprintImage sprintImage2 = (SprintImage) obj2;
                        if (sprintImage2 != null) {
                            sideUrl = sprintImage2.getUrl();
                        }
                    }
                }
                if (sideUrl == null || sideUrl.length() == 0) {
                    insertReportFragment.pickImage(UserImageType.SIDE.getKey());
                    return;
                }
                ImageViewerDialog imageViewerDialog2 = new ImageViewerDialog();
                Bundle bundle5 = new Bundle();
                bundle5.putString("image", sideUrl);
                imageViewerDialog2.setArguments(bundle5);
                imageViewerDialog2.show(insertReportFragment.getChildFragmentManager(), "side_large");
                return;
            case 11:
                // Reloads the survey response, the orders for the current report, the user and the
                // current sprint report, in that order; loadOrders receives the report as held
                // now, possibly null.
                insertReportFragment.getViewModel().loadSurveyResponse();
                insertReportFragment.getViewModel().loadOrders(insertReportFragment.sprintReport);
                insertReportFragment.getViewModel().loadUser();
                insertReportFragment.getViewModel().loadCurrentSprintReport();
                return;
            case 12:
                // Opens the side photo picker without first showing any existing side photo.
                insertReportFragment.pickImage(UserImageType.SIDE.getKey());
                return;
            case 13:
                String string3 = insertReportFragment.getString(R.string.side);
                string3.getClass();
                DeleteReceiptDialog deleteReceiptDialog3 = new DeleteReceiptDialog();
                Bundle bundle6 = new Bundle();
                bundle6.putString("IMAGE_TITLE", string3);
                deleteReceiptDialog3.setArguments(bundle6);
                // Argument 2 marks the side photo.
                deleteReceiptDialog3.listener = new DeleteImageListener(insertReportFragment, 2);
                deleteReceiptDialog3.show(insertReportFragment.getChildFragmentManager(), "dialog_delete_side_image");
                return;
            case 14:
                // Removes the side photo at once, without the confirmation of case 13.
                insertReportFragment.getViewModel().removeImage(UserImageType.SIDE.getKey());
                return;
            case 15:
                UserImageType userImageType3 = UserImageType.SIDE;
                // Same order as the front upload: state first, then the upload request.
                insertReportFragment.updateImageState(userImageType3.getKey(), ImageUploadingState.UPLOADING);
                insertReportFragment.getViewModel().uploadStoredImage(userImageType3.getKey());
                return;
            case 16:
                View view2 = insertReportFragment.getView();
                // Navigation needs the fragment's view; when it has none the click does nothing.
                if (view2 != null) {
                    Navigation.findNavController(view2).navigateUp();
                    return;
                }
                return;
            case 17:
                // Opens subscriptions with the current sprint's month name, or an empty string
                // when the report, its sprint or the name is missing, and also sets the
                // receipt-update flag.
                Intent intent = new Intent(insertReportFragment.requireContext(), SubscriptionActivity.class);
                ApiGetSprintsReportsModel.SprintReport sprintReport4 = insertReportFragment.sprintReport;
                SprintModel sprint = sprintReport4 != null ? sprintReport4.getSprint() : null;
                String monthName = sprint != null ? sprint.getMonthName() : null;
                intent.putExtra("current_sprint_month_name", monthName != null ? monthName : "");
                intent.putExtra("update_receipt", true);
                insertReportFragment.startActivity(intent);
                return;
            case 18:
                // Same as case 17 without the receipt-update flag.
                Intent intent2 = new Intent(insertReportFragment.requireContext(), SubscriptionActivity.class);
                ApiGetSprintsReportsModel.SprintReport sprintReport5 = insertReportFragment.sprintReport;
                SprintModel sprint2 = sprintReport5 != null ? sprintReport5.getSprint() : null;
                String monthName2 = sprint2 != null ? sprint2.getMonthName() : null;
                intent2.putExtra("current_sprint_month_name", monthName2 != null ? monthName2 : "");
                insertReportFragment.startActivity(intent2);
                return;
            case 19:
                // Logs the subscription edit event, then opens the subscription screen the same
                // way as case 18.
                FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(insertReportFragment.requireContext());
                firebaseAnalytics2.getClass();
                Bundle bundle7 = new Bundle();
                bundle7.putString("value", "called");
                firebaseAnalytics2.logEvent("subs_edit", bundle7);
                Intent intent3 = new Intent(insertReportFragment.requireContext(), SubscriptionActivity.class);
                ApiGetSprintsReportsModel.SprintReport sprintReport6 = insertReportFragment.sprintReport;
                SprintModel sprint3 = sprintReport6 != null ? sprintReport6.getSprint() : null;
                String monthName3 = sprint3 != null ? sprint3.getMonthName() : null;
                intent3.putExtra("current_sprint_month_name", monthName3 != null ? monthName3 : "");
                insertReportFragment.startActivity(intent3);
                return;
            case 20:
                // Report progress comes from the view model's live state; when that value is null
                // the click is ignored.
                Integer num = (Integer) insertReportFragment.getViewModel().getReportState().getValue();
                if (num != null) {
                    // Values below 100 count as incomplete: 80 shows the not-completed dialog,
                    // while 100 or more goes on to submit.
                    if (num.intValue() < 100) {
                        new ReportNotCompletedDialog().show(insertReportFragment.getChildFragmentManager(), "report_not_completed");
                        return;
                    }
                    FirebaseAnalytics firebaseAnalytics3 = FirebaseAnalytics.getInstance(insertReportFragment.requireContext());
                    firebaseAnalytics3.getClass();
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("value", "called");
                    firebaseAnalytics3.logEvent("report_report_done", bundle8);
                    ReportViewModel viewModel2 = insertReportFragment.getViewModel();
                    Long uploadingUserId = viewModel2.getUploadingUserId();
                    // A user id of exactly 0 shows the server error message instead of sending the
                    // request.
                    if (uploadingUserId != null && uploadingUserId.longValue() == 0) {
                        viewModel2.getView().showErrorMessage(R.string.ERR_SERVER_NOT_RESPONSE);
                        return;
                    }
                    // Shows loading, then sends the done flag for the uploading user; the request
                    // runs on the I/O scheduler, its result is handled on the main thread by
                    // onReportDone or onReportDoneFailed, and the subscription is kept in the view
                    // model's disposables.
                    viewModel2.getView().showLoading(true);
                    ApiReqSprintReportDone apiReqSprintReportDone = new ApiReqSprintReportDone(true);
                    Long uploadingUserId2 = viewModel2.getUploadingUserId();
                    uploadingUserId2.getClass();
                    viewModel2.disposables.add(viewModel2.repository.setSprintReportDone(uploadingUserId2, apiReqSprintReportDone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(viewModel2::onReportDone, viewModel2::onReportDoneFailed));
                    return;
                }
                return;
            case 21:
                Intent intent4 = new Intent(insertReportFragment.requireContext(), SurveyActivity.class);
                // Passes the fragment's currentInput to the survey screen under the user-level
                // key.
                intent4.putExtra("USER_LEVEL", insertReportFragment.currentInput);
                insertReportFragment.startActivity(intent4);
                return;
            case 22:
                // Each of the seven values stays 0 when its field is left blank, so the request
                // always carries seven numbers.
                float firstMeasurement = 0.0f;
                float secondMeasurement = 0.0f;
                float thirdMeasurement = 0.0f;
                float fourthMeasurement = 0.0f;
                float fifthMeasurement = 0.0f;
                float sixthMeasurement = 0.0f;
                float seventhMeasurement = 0.0f;
                // Set when any filled field exceeds its own upper limit; it is checked before
                // emptiness.
                boolean isInvalid = false;
                // stays true only when every field is left empty
                boolean isEmpty = true;
                InsertReportBinding binding = insertReportFragment.getBinding();
                // Each field is normalized, then parsed only if the result is non-empty; weight,
                // the first field, has a limit of 165.
                String normalize = MeasurementFormatter.normalize(String.valueOf(binding.txtWeightSize.getText()));
                if (normalize.length() > 0) {
                    firstMeasurement = Float.parseFloat(normalize);
                    // A plain assignment works only because this is the first check; every later
                    // field can set the flag but never clear it.
                    isInvalid = firstMeasurement > 165.0f;
                    isEmpty = false;
                }
                InsertReportBinding binding2 = insertReportFragment.getBinding();
                String normalize2 = MeasurementFormatter.normalize(String.valueOf(binding2.txtArmSize.getText()));
                if (normalize2.length() > 0) {
                    secondMeasurement = Float.parseFloat(normalize2);
                    // Arm limit is 85; the remaining limits are 150 for chest, 150 for waist, 180
                    // for ab, 180 for butt and 95 for leg.
                    if (secondMeasurement > 85.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                InsertReportBinding binding3 = insertReportFragment.getBinding();
                String normalize3 = MeasurementFormatter.normalize(String.valueOf(binding3.txtChestSize.getText()));
                if (normalize3.length() > 0) {
                    thirdMeasurement = Float.parseFloat(normalize3);
                    if (thirdMeasurement > 150.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                InsertReportBinding binding4 = insertReportFragment.getBinding();
                String normalize4 = MeasurementFormatter.normalize(String.valueOf(binding4.txtWaistSize.getText()));
                if (normalize4.length() > 0) {
                    fourthMeasurement = Float.parseFloat(normalize4);
                    if (fourthMeasurement > 150.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                InsertReportBinding binding5 = insertReportFragment.getBinding();
                String normalize5 = MeasurementFormatter.normalize(String.valueOf(binding5.txtAbSize.getText()));
                if (normalize5.length() > 0) {
                    fifthMeasurement = Float.parseFloat(normalize5);
                    if (fifthMeasurement > 180.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                InsertReportBinding binding6 = insertReportFragment.getBinding();
                String normalize6 = MeasurementFormatter.normalize(String.valueOf(binding6.txtButtSize.getText()));
                if (normalize6.length() > 0) {
                    sixthMeasurement = Float.parseFloat(normalize6);
                    if (sixthMeasurement > 180.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                InsertReportBinding binding7 = insertReportFragment.getBinding();
                String normalize7 = MeasurementFormatter.normalize(String.valueOf(binding7.txtLegSize.getText()));
                if (normalize7.length() > 0) {
                    seventhMeasurement = Float.parseFloat(normalize7);
                    if (seventhMeasurement > 95.0f) {
                        isInvalid = true;
                    }
                    isEmpty = false;
                }
                // Out-of-range input wins over emptiness: arm 90 with all else blank shows the
                // invalid-input message, while waist 80 alone passes both checks and sends zeros
                // for the other six.
                if (isInvalid) {
                    insertReportFragment.showMessage(R.string.bodymesurements_invalid_input);
                    return;
                }
                if (isEmpty) {
                    // With every field blank, a fixed empty-form message is shown and nothing is
                    // sent.
                    insertReportFragment.showMessage("فرم خالیست!");
                    return;
                }
                ApiGetSprintsReportsModel.SprintReport sprintReport7 = insertReportFragment.sprintReport;
                // Links the request to the report by path, such as /sprint_reports/42; with no
                // report String.valueOf renders the null id as the text null.
                ApiReqBodyMeasurement apiReqBodyMeasurement = new ApiReqBodyMeasurement("/sprint_reports/" + String.valueOf(sprintReport7 != null ? Long.valueOf(sprintReport7.getId()) : null), firstMeasurement, secondMeasurement, thirdMeasurement, fourthMeasurement, fifthMeasurement, sixthMeasurement, seventhMeasurement, null);
                ApiGetSprintsReportsModel.SprintReport sprintReport8 = insertReportFragment.sprintReport;
                ApiGetMeasurementsModel.Measurement bodyMeasurement = sprintReport8 != null ? sprintReport8.getBodyMeasurement() : null;
                // A report with no measurement yet gets a new one sent; otherwise the existing
                // measurement is updated.
                if (bodyMeasurement == null) {
                    insertReportFragment.getViewModel().sendBodyMeasurement(apiReqBodyMeasurement);
                    return;
                }
                ReportViewModel viewModel3 = insertReportFragment.getViewModel();
                ApiGetSprintsReportsModel.SprintReport sprintReport9 = insertReportFragment.sprintReport;
                // The measurement id is read again and falls back to 0 when the report, the
                // measurement or its id is null.
                if (sprintReport9 != null) {
                    ApiGetMeasurementsModel.Measurement bodyMeasurement2 = sprintReport9.getBodyMeasurement();
                    if (bodyMeasurement2 != null) {
                        Long id = bodyMeasurement2.getId();
                        if (id != null) {
                            longValue = id.longValue();
                        } else {
                            longValue = 0;
                        }
                    } else {
                        longValue = 0;
                    }
                } else {
                    longValue = 0;
                }
                viewModel3.updateBodyMeasurement(longValue, apiReqBodyMeasurement);
                return;
            default:
                // Every actionId without its own case, including values below 0 or above 22,
                // handles the front photo: it is enlarged when the report has a non-empty front
                // URL, otherwise the front picker opens.
                String frontUrl = null;
                ApiGetSprintsReportsModel.SprintReport sprintReport10 = insertReportFragment.sprintReport;
                if (sprintReport10 != null) {
                    Iterable reportImages3 = sprintReport10.getReportImages();
                    if (reportImages3 != null) {
                        Iterator it3 = reportImages3.iterator();
                        Object obj3;
                        while (true) {
                            if (!it3.hasNext()) {
                                obj3 = null;
                                break;
                            }
                            obj3 = it3.next();
                            if (Intrinsics.areEqual(((SprintImage) obj3).getTitle(), UserImageType.FRONT.getKey())) {
                                break;
                            }
                        }
                        SprintImage sprintImage3 = (SprintImage) obj3;
                        if (sprintImage3 != null) {
                            frontUrl = sprintImage3.getUrl();
                        }
                    }
                }
                if (frontUrl == null || frontUrl.length() == 0) {
                    insertReportFragment.pickImage(UserImageType.FRONT.getKey());
                    return;
                }
                ImageViewerDialog imageViewerDialog3 = new ImageViewerDialog();
                Bundle bundle9 = new Bundle();
                bundle9.putString("image", frontUrl);
                imageViewerDialog3.setArguments(bundle9);
                imageViewerDialog3.show(insertReportFragment.getChildFragmentManager(), "front_large");
                return;
        }
    }
}
