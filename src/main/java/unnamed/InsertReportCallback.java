/*
 * Every case reaches the screen through the fragment: views through getBinding(), state through
 * currentInput and sprintReport, and the view model through getViewModel(). Case 1 is the only one
 * that renders a full report. It reads images only from the value passed in, but hands the
 * fragment's own sprintReport field to the view model, so that field's contents at that moment are
 * what the view model gets. Cases 2, 4 and the default change the held report: 2 sets its
 * measurement, 4 swaps in an uploaded image by title, and the default removes one. Case 5 touches
 * only image state, and cases 0 and 3 neither read nor change the report.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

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
public final class InsertReportCallback implements Function1<Object, Unit> {
    /**
     * Fixed at construction, so an instance always runs the same case; each event kind needs its
     * own instance.
     */
    public final int caseId;
    /**
     * Held for the callback's whole life; every case reaches views, fields and the view model
     * through it.
     */
    public final InsertReportFragment fragment;

    /**
     * Stores both arguments unchecked; the argument order, fragment then id, is the reverse of the
     * field order.
     */
    public InsertReportCallback(InsertReportFragment insertReportFragment, int i) {
        this.caseId = i;
        this.fragment = insertReportFragment;
    }

    /**
     * Runs exactly one case per call and returns Unit, so this object fits wherever Kotlin expects
     * a one-argument lambda returning Unit.
     */
    @Override
    public final Unit invoke(Object value) {
        // A null user level falls back to this empty string, so currentInput is never null after
        // case 0.
        String emptyLevel = "";
        // Shared by cases 4 and default. If no image title matches, it stays null, and
        // HashSet.remove(null) then removes nothing.
        Object match = null;
        // The fragment and the case id are copied to locals once; every case below reads only
        // these.
        InsertReportFragment insertReportFragment = this.fragment;
        int i = this.caseId;
        Unit unit = Unit.INSTANCE;
        // Each case ends in break, so none falls through into the next.
        switch (i) {
            // Touches no view; the only fragment state this case changes is currentInput.
            case 0: {
                // A value that is not a User throws ClassCastException here.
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
                // The level is stored as given, so a level of "3" stays "3", with no trimming or
                // parsing, and a later case 0 call overwrites it.
                insertReportFragment.currentInput = level;
                break;
            }
            // A second report replaces the title, labels and body shapes, but any image view whose
            // title is absent from the new set keeps its previous picture and tag.
            case 1: {
                ApiGetSprintsReportsModel.SprintReport currentMeasurement = (ApiGetSprintsReportsModel.SprintReport) value;
                // A null report changes nothing on screen and skips the view-model update.
                if (currentMeasurement != null) {
                    // Each view access fetches the binding again through getBinding(). The steps
                    // run in this order: title, measurement section, image section, then the
                    // view-model update.
                    InsertReportBinding insertReportBinding = insertReportFragment.getBinding();
                    insertReportBinding.getClass();
                    // The title view belongs to the toolbar include and is reached through its own
                    // ToolbarBinding field.
                    TextView reportTitle = insertReportBinding.layoutToolbar.title;
                    String actionBarTitle = insertReportFragment.getString(R.string.report);
                    SprintModel sprint = currentMeasurement.getSprint();
                    String reportDate;
                    // With no sprint or no month name, the middle part is empty, so the title
                    // reads report, two spaces, then month.
                    if (sprint == null || (reportDate = sprint.getMonthName()) == null) {
                        reportDate = "";
                    }
                    String month = insertReportFragment.getString(R.string.month);
                    // With report text A, month name B and month text C, the title reads "A B C",
                    // with one space between each part.
                    reportTitle.setText(actionBarTitle + " " + reportDate + " " + month);
                    // A report that already has a measurement is shown in editable mode with its
                    // values filled in. Otherwise the fields are cleared and the linked
                    // description is shown.
                    ApiGetMeasurementsModel.Measurement measurement = currentMeasurement.getBodyMeasurement();
                    if (measurement != null) {
                        InsertReportBinding insertReportBinding2 = insertReportFragment.getBinding();
                        insertReportBinding2.getClass();
                        String txtReportNoticeContent = insertReportFragment.getString(R.string.report_section_body_sizes_desc_editable_mode);
                        // Plain text here replaces any span-styled text the other branch left on
                        // the label from an earlier report.
                        insertReportBinding2.lblBodySizesDesc.setText(txtReportNoticeContent);

                        InsertReportBinding insertReportBinding3 = insertReportFragment.getBinding();
                        insertReportBinding3.getClass();
                        String labelSendMeasurements = insertReportFragment.getString(R.string.action_send_measurements_editable_mode);
                        // Case 2 sets the same editable-mode label, so both paths leave identical
                        // text.
                        insertReportBinding3.btnSendMeasurements.setText(labelSendMeasurements);
                        // The send button starts disabled in both branches. Case 2 changes only
                        // its label, not its enabled state.
                        insertReportBinding3.btnSendMeasurements.setEnabled(false);

                        // Both a hint and a text are set on all seven inputs in this branch, hints
                        // first.
                        String notEnteredStr = insertReportFragment.getString(R.string.not_entered);
                        InsertReportBinding insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtArmSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtChestSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtWaistSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtAbSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtButtSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtLegSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtWeightSize.setHint(notEnteredStr);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        // Lengths use the " cm" suffix and weight uses " kg". The suffix is passed
                        // to MeasurementFormatter with the value.
                        insertReportBinding4.txtArmSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getArmSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtChestSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getChestSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtWaistSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getWaistSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtAbSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getStomachSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtButtSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getHipSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtLegSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getThighSize()), " cm"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportBinding4.txtWeightSize.setText(MeasurementFormatter.format(Float.valueOf(measurement.getWeight()), " kg"));
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        // Body shapes are updated from the text just written into each input, so
                        // these calls must come after the setText calls above.
                        insertReportFragment.updateBodyShapeState("body_arm", false, String.valueOf(insertReportBinding4.txtArmSize.getText()), false);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_chest", false, String.valueOf(insertReportBinding4.txtChestSize.getText()), false);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_waist", false, String.valueOf(insertReportBinding4.txtWaistSize.getText()), false);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_abs", false, String.valueOf(insertReportBinding4.txtAbSize.getText()), false);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_butt", false, String.valueOf(insertReportBinding4.txtButtSize.getText()), false);
                        insertReportBinding4 = insertReportFragment.getBinding();
                        insertReportBinding4.getClass();
                        insertReportFragment.updateBodyShapeState("body_leg", false, String.valueOf(insertReportBinding4.txtLegSize.getText()), false);

                        // Indices 1 through 13 inclusive give 13 weight part ids, and every one
                        // takes the same weight text.
                        for (int i3 = 1; i3 < 14; i3++) {
                            // i3 runs from 1 to 13, so the ids are body_weight_part1 through
                            // body_weight_part13 with no zero padding; together with the six named
                            // shapes above, this branch makes 19 shape updates.
                            String weightId = "body_weight_part" + i3;
                            InsertReportBinding binding = insertReportFragment.getBinding();
                            binding.getClass();
                            insertReportFragment.updateBodyShapeState(weightId, false, String.valueOf(binding.txtWeightSize.getText()), false);
                        }
                    } else {
                        String txtReportNoticeContent = insertReportFragment.getString(R.string.report_section_body_sizes_desc);
                        // The spans need a Spannable, and the plain String from getString cannot
                        // carry them.
                        SpannableString sb = new SpannableString(txtReportNoticeContent);
                        // Offsets 58 to 79 index into the localized text. A translation shorter
                        // than 79 characters makes setSpan throw IndexOutOfBoundsException. 0x21
                        // is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                        // extend the span.
                        sb.setSpan(new UnderlineSpan(), 58, 79, 0x21);
                        // Both spans cover the same range; the end is exclusive, so indices 58
                        // through 78, 21 characters, are underlined and coloured.
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#64B5F6")), 58, 79, 0x21);
                        InsertReportBinding reportBinding = insertReportFragment.getBinding();
                        reportBinding.getClass();
                        // Passing the SpannableString rather than a String keeps both spans on the
                        // label.
                        reportBinding.lblBodySizesDesc.setText(sb);

                        InsertReportBinding insertReportBinding5 = insertReportFragment.getBinding();
                        insertReportBinding5.getClass();
                        String labelSendMeasurements = insertReportFragment.getString(R.string.action_send_measurements);
                        insertReportBinding5.btnSendMeasurements.setText(labelSendMeasurements);
                        insertReportBinding5.btnSendMeasurements.setEnabled(false);

                        // This branch resets only the body shapes, passing empty text and false
                        // flags; it never calls setText or setHint, so the seven inputs keep
                        // whatever they showed before.
                        insertReportFragment.updateBodyShapeState("body_arm", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_chest", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_waist", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_abs", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_butt", false, "", false);
                        insertReportFragment.updateBodyShapeState("body_leg", false, "", false);

                        // Same 13 weight parts as the other branch, here reset to empty text.
                        for (int i3 = 1; i3 < 14; i3++) {
                            String weightId = "body_weight_part" + i3;
                            insertReportFragment.updateBodyShapeState(weightId, false, "", false);
                        }
                    }

                    // A null set skips both the description and the image loop, so the previous
                    // description and pictures stay on screen.
                    HashSet<SprintImage> images = currentMeasurement.getReportImages();
                    if (images != null) {
                        // The description depends only on whether the set is empty. A non-null,
                        // non-empty set selects the editable-mode text even if every URL in it is
                        // empty.
                        if (images.isEmpty()) {
                            InsertReportBinding insertReportBinding6 = insertReportFragment.getBinding();
                            insertReportBinding6.getClass();
                            String reportImagesNotice = insertReportFragment.getString(R.string.report_section_body_images_desc);
                            insertReportBinding6.lblBodyImagesDesc.setText(reportImagesNotice);
                        } else {
                            InsertReportBinding binding2 = insertReportFragment.getBinding();
                            binding2.getClass();
                            String str2 = insertReportFragment.getString(R.string.report_section_body_images_desc_editable_mode);
                            binding2.lblBodyImagesDesc.setText(str2);
                        }
                        // Only front, side and rear titles with a non-empty URL are loaded. Those
                        // get the UPLOADED state and have the image id stored as the view tag. Any
                        // other title, or an empty URL, leaves its view untouched.
                        for (SprintImage element : images) {
                            // HashSet iteration order is undefined, so when two images share a
                            // title, which one ends up shown and tagged cannot be predicted.
                            String title = element.getTitle();
                            InsertReportBinding binding3;
                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request;
                            if (Intrinsics.areEqual(title, UserImageType.FRONT.getKey())) {
                                if (element.getUrl().length() > 0) {
                                    // Glide ties the request to the fragment's lifecycle and loads
                                    // asynchronously, so the picture may arrive after the state
                                    // and tag below are set.
                                    request = com.bumptech.glide.Glide.with(insertReportFragment).load(element.getUrl());
                                    binding3 = insertReportFragment.getBinding();
                                    binding3.getClass();
                                    request.into(binding3.imgFrontImage);
                                    // The title passed is the image's own, which matched FRONT's
                                    // key, so the front view's state is the one that changes.
                                    insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                    binding3 = insertReportFragment.getBinding();
                                    binding3.getClass();
                                    // The tag is String.valueOf of the id, so an id of 42 is
                                    // stored as the String "42", and readers must parse it back.
                                    binding3.imgFrontImage.setTag(String.valueOf(element.getId()));
                                }
                            } else if (Intrinsics.areEqual(title, UserImageType.SIDE.getKey())) {
                                if (element.getUrl().length() > 0) {
                                    request = com.bumptech.glide.Glide.with(insertReportFragment).load(element.getUrl());
                                    binding3 = insertReportFragment.getBinding();
                                    binding3.getClass();
                                    request.into(binding3.imgSideImage);
                                    insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                    binding3 = insertReportFragment.getBinding();
                                    binding3.getClass();
                                    binding3.imgSideImage.setTag(String.valueOf(element.getId()));
                                }
                            } else if (Intrinsics.areEqual(title, UserImageType.REAR.getKey()) && element.getUrl().length() > 0) {
                                request = com.bumptech.glide.Glide.with(insertReportFragment).load(element.getUrl());
                                binding3 = insertReportFragment.getBinding();
                                binding3.getClass();
                                request.into(binding3.imgRearImage);
                                // The order is the same as for front and side (Glide request, then
                                // state, then tag), so updateImageState runs while the view still
                                // holds its previous tag.
                                insertReportFragment.updateImageState(element.getTitle(), ImageUploadingState.UPLOADED);
                                binding3 = insertReportFragment.getBinding();
                                binding3.getClass();
                                binding3.imgRearImage.setTag(String.valueOf(element.getId()));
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
            // Unlike case 1, this case refreshes neither the seven inputs nor the body shapes from
            // the new measurement.
            case 2: {
                // The cast accepts null, which leaves both the held report and the label
                // unchanged.
                ApiGetMeasurementsModel.Measurement currentMeasurement2 = (ApiGetMeasurementsModel.Measurement) value;
                if (currentMeasurement2 != null) {
                    // The measurement is attached only when a report is already loaded. The label
                    // switches to editable mode either way.
                    if (insertReportFragment.sprintReport != null) {
                        ApiGetSprintsReportsModel.SprintReport sprintReport = insertReportFragment.sprintReport;
                        if (sprintReport != null) {
                            // This sets the measurement on the object the fragment's sprintReport
                            // refers to, so anything that reads that field later, such as case 1's
                            // view-model update, sees it.
                            sprintReport.setBodyMeasurement(currentMeasurement2);
                        }
                    }
                    InsertReportBinding insertReportBinding7 = insertReportFragment.getBinding();
                    insertReportBinding7.getClass();
                    String ctaSendMeasurementsLabel = insertReportFragment.getString(R.string.action_send_measurements_editable_mode);
                    insertReportBinding7.btnSendMeasurements.setText(ctaSendMeasurementsLabel);
                } else {
                    int unused = InsertReportFragment.INITIAL_INDEX;
                }
                break;
            }
            // The only case that reads no fragment state besides the launcher; the picker's result
            // is handled outside this class.
            case 3: {
                Intent it = (Intent) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it.getClass();
                // The intent must be non-null. It goes straight to the picker launcher with no
                // further checks.
                insertReportFragment.imagePickerLauncher.launch(it);
                break;
            }
            // The only case that adds to the held report's image set.
            case 4: {
                // The uploaded image arrives as a whole SprintImage, while case 5 and the default
                // get only its title as a String.
                SprintImage it2 = (SprintImage) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                String title = it2.getTitle();
                // Front, rear and side titles each mark their view UPLOADED and tag it with the
                // image id. Any other title only updates the report's image set.
                if (Intrinsics.areEqual(title, UserImageType.FRONT.getKey())) {
                    // State and tag are set before the report's set is touched, so the screen
                    // reflects the upload even when no report is held.
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding4 = insertReportFragment.getBinding();
                    binding4.getClass();
                    // This is the same String tag that case 1 gives, so an image shown on load and
                    // one uploaded now are tagged alike.
                    binding4.imgFrontImage.setTag(String.valueOf(it2.getId()));
                } else if (Intrinsics.areEqual(title, UserImageType.REAR.getKey())) {
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding5 = insertReportFragment.getBinding();
                    binding5.getClass();
                    binding5.imgRearImage.setTag(String.valueOf(it2.getId()));
                } else if (Intrinsics.areEqual(title, UserImageType.SIDE.getKey())) {
                    insertReportFragment.updateImageState(it2.getTitle(), ImageUploadingState.UPLOADED);
                    InsertReportBinding binding6 = insertReportFragment.getBinding();
                    binding6.getClass();
                    binding6.imgSideImage.setTag(String.valueOf(it2.getId()));
                }
                // Replaces any image with the same title, so the set holds at most one image per
                // title after this case. The removal must come before the add, or the loop could
                // find and drop the new image.
                ApiGetSprintsReportsModel.SprintReport sprintReport2 = insertReportFragment.sprintReport;
                // Removal and add each read sprintReport from the fragment again, so both act on
                // the report held at this moment.
                if (sprintReport2 != null) {
                    HashSet<SprintImage> reportImages3 = sprintReport2.getReportImages();
                    if (reportImages3 != null) {
                        // The loop stops at the first image with the same title, so if two images
                        // already share it, only one is removed and the other stays beside the new
                        // one.
                        Iterator it3 = reportImages3.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            Object next = it3.next();
                            // Intrinsics.areEqual is null-safe, so two images whose titles are
                            // both null count as a match.
                            if (Intrinsics.areEqual(((SprintImage) next).getTitle(), it2.getTitle())) {
                                match = next;
                                break;
                            }
                        }
                        TypeIntrinsics.asMutableCollection(reportImages3);
                        reportImages3.remove(match);
                    }
                }
                // Read again rather than reused; nothing between the two reads changes the
                // fragment's field, so both give the same report.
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
            // Neither a view's tag nor its picture is touched here; only updateImageState runs.
            case 5: {
                // The String is an image title, the same key that case 4 passes to
                // updateImageState through getTitle().
                String it5 = (String) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it5.getClass();
                // A failed upload only changes the view state. The report's image set keeps
                // whatever image it already had for that title.
                insertReportFragment.updateImageState(it5, ImageUploadingState.UPLOADING_FAILED);
                break;
            }
            default: {
                // Any caseId outside 0 to 5, negative ones included, lands here, so an unknown id
                // is handled as a cancellation and its value must be a String.
                String it6 = (String) value;
                int unused = InsertReportFragment.INITIAL_INDEX;
                it6.getClass();
                // Unlike a failure, a cancellation also drops the image with this title from the
                // report's set.
                insertReportFragment.updateImageState(it6, ImageUploadingState.UPLOADING_CANCELED);
                ApiGetSprintsReportsModel.SprintReport sprintReport4 = insertReportFragment.sprintReport;
                if (sprintReport4 != null) {
                    // The search and removal work as in case 4, but they are keyed on the title
                    // passed in rather than on an image's title.
                    HashSet<SprintImage> reportImages = sprintReport4.getReportImages();
                    if (reportImages != null) {
                        Iterator it7 = reportImages.iterator();
                        while (true) {
                            if (!it7.hasNext()) {
                                break;
                            }
                            Object next2 = it7.next();
                            // Only the first image with this title is removed; the loop stops
                            // there.
                            if (Intrinsics.areEqual(((SprintImage) next2).getTitle(), it6)) {
                                match = next2;
                                break;
                            }
                        }
                        TypeIntrinsics.asMutableCollection(reportImages);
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
