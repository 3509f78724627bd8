package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashSet;
import java.util.Iterator;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.SprintImage;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.dao.entity.enums.ImageUploadingState;
import live.bodygram.android.dao.entity.enums.UserImageType;
import live.bodygram.android.view.home.report.InsertReportFragment;

/**
 * Runs one of several callbacks against the same fragment, selected by caseId: 0 user data, 1
 * sprint report, 2 body measurement, 3 picker intent, 4 uploaded image, 5 upload failure, and any
 * other value upload cancellation. The value passed in must match the type the selected case casts
 * it to.
 */
public final class ReportFragmentCallback2 implements FragmentCallback {
    public final int caseId;
    public final InsertReportFragment fragment;

    public ReportFragmentCallback2(InsertReportFragment insertReportFragment, int i) {
        this.caseId = i;
        this.fragment = insertReportFragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A null user level falls back to this empty string, so currentInput is never null after
        // case 0.
        String emptyLevel = "";
        // Shared by cases 4 and default. If no image title matches, it stays null, and
        // HashSet.remove(null) then removes nothing.
        Object match = null;
        InsertReportFragment insertReportFragment = this.fragment;
        int i = this.caseId;
        UnitResult unit = UnitResult.INSTANCE;
        switch (i) {
            case 0: {
                User userData = (User) value;
                int i2 = InsertReportFragment.INITIAL_INDEX;
                // Calling getClass() on a null reference throws NullPointerException. This line
                // and the later binding.getClass() calls therefore fail fast when the value or the
                // view binding is null.
                userData.getClass();
                userData.getFirstName();
                String.valueOf(userData.getUserId());
                String level = userData.getLevel();
                if (level == null) {
                    level = emptyLevel;
                }
                insertReportFragment.currentInput = level;
                break;
            }
            case 1: {
                ApiGetSprintsReportsModel.SprintReport currentMeasurement = (ApiGetSprintsReportsModel.SprintReport) value;
                // A null report changes nothing on screen and skips the view-model update.
                if (currentMeasurement != null) {
                    InsertReportBinding insertReportBinding = insertReportFragment.binding;
                    insertReportBinding.getClass();
                    TextView reportTitle = (AppCompatTextView) insertReportBinding.headerLayout.titleView;
                    String actionBarTitle = insertReportFragment.getString(R.string.report);
                    SprintModel sprint = currentMeasurement.getSprint();
                    String reportDate;
                    // With no sprint or no month name, the middle part is empty, so the title
                    // reads report, two spaces, then month.
                    if (sprint == null || (reportDate = sprint.getMonthName()) == null) {
                        reportDate = "";
                    }
                    String month = insertReportFragment.getString(R.string.month);
                    reportTitle.setText(actionBarTitle + " " + reportDate + " " + month);
                    // A report that already has a measurement is shown in editable mode with its
                    // values filled in. Otherwise the fields are cleared and the linked
                    // description is shown.
                    ApiGetMeasurementsModel.Measurement measurement = currentMeasurement.getBodyMeasurement();
                    if (measurement != null) {
                        InsertReportBinding insertReportBinding2 = insertReportFragment.binding;
                        insertReportBinding2.getClass();
                        String txtReportNoticeContent = insertReportFragment.getString(R.string.report_section_body_sizes_desc_editable_mode);
                        insertReportBinding2.bodySizesDescription.setText(txtReportNoticeContent);

                        InsertReportBinding insertReportBinding3 = insertReportFragment.binding;
                        insertReportBinding3.getClass();
                        String labelSendMeasurements = insertReportFragment.getString(R.string.action_send_measurements_editable_mode);
                        insertReportBinding3.sendMeasurementsButton.setText(labelSendMeasurements);
                        // The send button starts disabled in both branches. Case 2 changes only
                        // its label, not its enabled state.
                        insertReportBinding3.sendMeasurementsButton.setEnabled(false);

                        String notEnteredStr = insertReportFragment.getString(R.string.not_entered);
                        InsertReportBinding insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.armInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.chestInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.waistInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.stomachInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.hipInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.thighInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.weightInput.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        // Lengths use the " cm" suffix and weight uses " kg". The suffix is passed
                        // to MeasurementFormatter with the value.
                        insertReportBinding4.armInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getArmSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.chestInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getChestSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.waistInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getWaistSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.stomachInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getStomachSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.hipInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getHipSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.thighInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getThighSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportBinding4.weightInput.setText(MeasurementFormatter.format(Float.valueOf(measurement.getWeight()), " kg"));
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        // Body shapes are updated from the text just written into each input, so
                        // these calls must come after the setText calls above.
                        insertReportFragment.updateBodyShapeState("body_arm", false, String.valueOf(insertReportBinding4.armInput.getText()), false);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_chest", false, String.valueOf(insertReportBinding4.chestInput.getText()), false);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_waist", false, String.valueOf(insertReportBinding4.waistInput.getText()), false);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_abs", false, String.valueOf(insertReportBinding4.stomachInput.getText()), false);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_butt", false, String.valueOf(insertReportBinding4.hipInput.getText()), false);
                        insertReportBinding4 = insertReportFragment.binding;
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_leg", false, String.valueOf(insertReportBinding4.thighInput.getText()), false);

                        // Indices 1 through 13 inclusive give 13 weight part ids, and every one
                        // takes the same weight text.
                        for (int i3 = 1; i3 < 14; i3++) {
                            String weightId = PartIdFormatter.appendIndex(i3, "body_weight_part");
                            InsertReportBinding binding = insertReportFragment.binding;
                            binding.getClass();
                            insertReportFragment.updateBodyShapeState(weightId, false, String.valueOf(binding.weightInput.getText()), false);
                        }
                    } else {
                        String txtReportNoticeContent = insertReportFragment.getString(R.string.report_section_body_sizes_desc);
                        SpannableString sb = new SpannableString(txtReportNoticeContent);
                        // Offsets 58 to 79 index into the localized text. A translation shorter
                        // than 79 characters makes setSpan throw IndexOutOfBoundsException. 0x21
                        // is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                        // extend the span.
                        sb.setSpan(new UnderlineSpan(), 58, 79, 0x21);
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#64B5F6")), 58, 79, 0x21);
                        InsertReportBinding reportBinding = insertReportFragment.binding;
                        reportBinding.getClass();
                        reportBinding.bodySizesDescription.setText(sb);

                        InsertReportBinding insertReportBinding5 = insertReportFragment.binding;
                        insertReportBinding5.getClass();
                        String labelSendMeasurements = insertReportFragment.getString(R.string.action_send_measurements);
                        insertReportBinding5.sendMeasurementsButton.setText(labelSendMeasurements);
                        insertReportBinding5.sendMeasurementsButton.setEnabled(false);

                        insertReportFragment.updateBodyShapeState("body_arm", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_chest", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_waist", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_abs", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_butt", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_leg", false, "", false);

                        // Same 13 weight parts as the other branch, here reset to empty text.
                        for (int i3 = 1; i3 < 14; i3++) {
                            String weightId = PartIdFormatter.appendIndex(i3, "body_weight_part");
                            insertReportFragment.updateBodyShapeState(weightId, false, "", false);
                        }
                    }

                    HashSet<SprintImage> images = currentMeasurement.getReportImages();
                    if (images != null) {
                        // The description depends only on whether the set is empty. A non-null,
                        // non-empty set selects the editable-mode text even if every URL in it is
                        // empty.
                        if (images.isEmpty()) {
                            InsertReportBinding insertReportBinding6 = insertReportFragment.binding;
                            insertReportBinding6.getClass();
                            String reportImagesNotice = insertReportFragment.getString(R.string.report_section_body_images_desc);
                            insertReportBinding6.bodyImagesDescription.setText(reportImagesNotice);
                        } else {
                            InsertReportBinding binding2 = insertReportFragment.binding;
                            binding2.getClass();
                            String str2 = insertReportFragment.getString(R.string.report_section_body_images_desc_editable_mode);
                            binding2.bodyImagesDescription.setText(str2);
                        }
                        // Only front, side and rear titles with a non-empty URL are loaded. Those
                        // get the UPLOADED state and have the image id stored as the view tag. Any
                        // other title, or an empty URL, leaves its view untouched.
                        for (SprintImage element : images) {
                            String title = element.getTitle();
                            InsertReportBinding binding3;
                            ImageLoadRequest request;
                            if (EqualityChecks.areEqual(title, UserImageType.FRONT.getKey())) {
                                if (element.getUrl().length() > 0) {
                                    request = (ImageLoadRequest) ((ImageLoadRequest) com.bumptech.glide.Glide.with(insertReportFragment).load(ImageUrls.resolve(element.getUrl())).applyOptions()).applyTransform();
                                    binding3 = insertReportFragment.binding;
                                    binding3.getClass();
                                    request.into(binding3.frontImage);
                                    insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                    binding3 = insertReportFragment.binding;
                                    binding3.getClass();
                                    binding3.frontImage.setTag(String.valueOf(element.getId()));
                                }
                            } else if (EqualityChecks.areEqual(title, UserImageType.SIDE.getKey())) {
                                if (element.getUrl().length() > 0) {
                                    request = (ImageLoadRequest) ((ImageLoadRequest) com.bumptech.glide.Glide.with(insertReportFragment).load(ImageUrls.resolve(element.getUrl())).applyOptions()).applyTransform();
                                    binding3 = insertReportFragment.binding;
                                    binding3.getClass();
                                    request.into(binding3.sideImage);
                                    insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                    binding3 = insertReportFragment.binding;
                                    binding3.getClass();
                                    binding3.sideImage.setTag(String.valueOf(element.getId()));
                                }
                            } else if (EqualityChecks.areEqual(title, UserImageType.REAR.getKey()) && element.getUrl().length() > 0) {
                                request = (ImageLoadRequest) ((ImageLoadRequest) com.bumptech.glide.Glide.with(insertReportFragment).load(ImageUrls.resolve(element.getUrl())).applyOptions()).applyTransform();
                                binding3 = insertReportFragment.binding;
                                binding3.getClass();
                                request.into(binding3.rearImage);
                                insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                binding3 = insertReportFragment.binding;
                                binding3.getClass();
                                binding3.rearImage.setTag(String.valueOf(element.getId()));
                            }
                        }
                    }
                    // Runs after all rendering, for every non-null report, whether or not it has
                    // images.
                    insertReportFragment.getViewModel().updateReport(insertReportFragment.sprintReport);
                } else {
                    int i5 = InsertReportFragment.INITIAL_INDEX;
                }
                break;
            }
            case 2: {
                ApiGetMeasurementsModel.Measurement currentMeasurement2 = (ApiGetMeasurementsModel.Measurement) value;
                if (currentMeasurement2 != null) {
                    // The measurement is attached only when a report is already loaded. The label
                    // switches to editable mode either way.
                    if (insertReportFragment.sprintReport != null) {
                        ApiGetSprintsReportsModel.SprintReport sprintReport = insertReportFragment.sprintReport;
                        if (sprintReport != null) {
                            sprintReport.setBodyMeasurement(currentMeasurement2);
                        }
                    }
                    InsertReportBinding insertReportBinding7 = insertReportFragment.binding;
                    insertReportBinding7.getClass();
                    String ctaSendMeasurementsLabel = insertReportFragment.getString(R.string.action_send_measurements_editable_mode);
                    insertReportBinding7.sendMeasurementsButton.setText(ctaSendMeasurementsLabel);
                } else {
                    int unused = InsertReportFragment.INITIAL_INDEX;
                }
                break;
            }
            case 3: {
                Intent it = (Intent) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it.getClass();
                // The intent must be non-null. It goes straight to the picker launcher with no
                // further checks.
                insertReportFragment.imagePickerLauncher.launch(it);
                break;
            }
            case 4: {
                SprintImage it2 = (SprintImage) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                String title = it2.getTitle();
                // Front, rear and side titles each mark their view UPLOADED and tag it with the
                // image id. Any other title only updates the report's image set.
                if (EqualityChecks.areEqual(title, UserImageType.FRONT.getKey())) {
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding4 = insertReportFragment.binding;
                    binding4.getClass();
                    binding4.frontImage.setTag(String.valueOf(it2.getId()));
                } else if (EqualityChecks.areEqual(title, UserImageType.REAR.getKey())) {
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding5 = insertReportFragment.binding;
                    binding5.getClass();
                    binding5.rearImage.setTag(String.valueOf(it2.getId()));
                } else if (EqualityChecks.areEqual(title, UserImageType.SIDE.getKey())) {
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding6 = insertReportFragment.binding;
                    binding6.getClass();
                    binding6.sideImage.setTag(String.valueOf(it2.getId()));
                }
                // Replaces any image with the same title, so the set holds at most one image per
                // title after this case. The removal must come before the add, or the loop could
                // find and drop the new image.
                ApiGetSprintsReportsModel.SprintReport sprintReport2 = insertReportFragment.sprintReport;
                if (sprintReport2 != null) {
                    HashSet<SprintImage> reportImages3 = sprintReport2.getReportImages();
                    if (reportImages3 != null) {
                        Iterator it3 = reportImages3.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            Object next = it3.next();
                            if (EqualityChecks.areEqual(((SprintImage) next).getTitle(), it2.getTitle())) {
                                match = next;
                                break;
                            }
                        }
                        LazyFactoryKt.ensureMutable(reportImages3);
                        reportImages3.remove(match);
                    }
                }
                ApiGetSprintsReportsModel.SprintReport sprintReport3 = insertReportFragment.sprintReport;
                if (sprintReport3 != null) {
                    HashSet<SprintImage> reportImages0 = sprintReport3.getReportImages();
                    if (reportImages0 != null) {
                        // Added only when the report and its image set both exist. Otherwise the
                        // uploaded image is reflected only in the view state and tag.
                        reportImages0.add(it2);
                    }
                }
                break;
            }
            case 5: {
                String it5 = (String) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it5.getClass();
                // A failed upload only changes the view state. The report's image set keeps
                // whatever image it already had for that title.
                insertReportFragment.updateImageState(it5, ImageUploadingState.UPLOADING_FAILED);
                break;
            }
            default: {
                String it6 = (String) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it6.getClass();
                // Unlike a failure, a cancellation also drops the image with this title from the
                // report's set.
                insertReportFragment.updateImageState(it6, ImageUploadingState.UPLOADING_CANCELED);
                ApiGetSprintsReportsModel.SprintReport sprintReport4 = insertReportFragment.sprintReport;
                if (sprintReport4 != null) {
                    HashSet<SprintImage> reportImages = sprintReport4.getReportImages();
                    if (reportImages != null) {
                        Iterator it7 = reportImages.iterator();
                        while (true) {
                            if (!it7.hasNext()) {
                                break;
                            }
                            Object next2 = it7.next();
                            if (EqualityChecks.areEqual(((SprintImage) next2).getTitle(), it6)) {
                                match = next2;
                                break;
                            }
                        }
                        LazyFactoryKt.ensureMutable(reportImages);
                        reportImages.remove(match);
                    }
                }
                break;
            }
        }
        // Every case, including the null-report paths, returns the same unit result.
        return unit;
    }
}
