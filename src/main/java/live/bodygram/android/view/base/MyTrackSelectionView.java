/*
 * Shows a vertical list of checkable rows for picking media tracks: a "none" row (hidden until
 * setShowDisableOption(true)), a divider, an "auto" row, then a divider and one row per track for
 * each group in trackGroups. The choice lives in isDisabled and overrides, a map from a media
 * track group to the tracks picked in it. onClick edits that state and updateViewStates redraws
 * the check marks from it. trackGroups must be filled before updateViews, which rebuilds the track
 * rows and the trackViews array that updateViewStates walks index by index alongside trackGroups.
 * getCheckedItemQuality reads the height of the first checked track back as text.
 */
package live.bodygram.android.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.bodygram.android.R;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.DefaultTrackNameProvider;
import androidx.media3.ui.TrackNameProvider;

import unnamed.TrackSelectionDialogFragment;

/**
 * The rows of the quality list: "none", "auto" and one row per track of each group, the app's copy
 * of media3's TrackSelectionView. Overrides are kept per track group; TrackSelectionDialogFragment
 * fills trackGroups and overrides from the player and hands the overrides back to it.
 */
public class MyTrackSelectionView extends LinearLayout {
    /**
     * Returned by getCheckedItemQuality when no track row yields a height.
     */
    private static final String EMPTY_ITEM = "";
    public final CheckedTextView autoView;
    /**
     * The theme's selectableItemBackground drawable, or 0 if the theme has none; set on every row
     * so taps show feedback.
     */
    public final int  backgroundResId;
    public final LayoutInflater layoutInflater;
    public final OnClickListener onClickListener;
    public TrackNameProvider trackNameProvider;
    /**
     * Holds one row array per entry of trackGroups, in the same order. It stays null until
     * updateViews runs with a non-empty group list.
     */
    public CheckedTextView[][] trackViews;
    public final CheckedTextView disableView;
    public final ArrayList<Tracks.Group> trackGroups;
    /**
     * Keyed by media track group, so put replaces a group's earlier choice. An empty map with
     * isDisabled false means "auto".
     */
    public final HashMap<TrackGroup, TrackSelectionOverride> overrides;
    public boolean isDisabled;
    public boolean allowAdaptiveSelections;
    public boolean allowMultipleOverrides;
    public TrackSelectionDialogFragment selectionParameters;

    public MyTrackSelectionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MyTrackSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTrackSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The rows are rebuilt from the fields, so the parent's saved-state pass does not save or
        // restore these children's checked states.
        setSaveFromParentEnabled(false);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
       layoutInflater = LayoutInflater.from(context);
        onClickListener = this::onClick;
        trackNameProvider = new DefaultTrackNameProvider(getResources());
        trackGroups = new ArrayList<>();
        overrides = new HashMap<>();
        disableView = (CheckedTextView) layoutInflater.inflate(R.layout.item_video_track, this, false);
        disableView.setBackgroundResource(backgroundResId);
        disableView.setText(R.string.exo_track_selection_none);
        // Both fixed rows start disabled; updateViews enables them once trackGroups has at least
        // one group.
        disableView.setEnabled(false);
        disableView.setFocusable(true);
        disableView.setOnClickListener(onClickListener);
        disableView.setVisibility(GONE);
        addView(disableView);
        addView(layoutInflater.inflate(R.layout.exo_list_divider, this, false));
        CheckedTextView checkedTextView = (CheckedTextView) layoutInflater.inflate(R.layout.item_video_track, this, false);
        autoView = checkedTextView;
        checkedTextView.setBackgroundResource(backgroundResId);
        autoView.setText(R.string.track_selection_auto);
        autoView.setEnabled(false);
        autoView.setFocusable(true);
        autoView.setOnClickListener(onClickListener);
        addView(autoView);
    }

    /**
     * Walks selectedTrackGroups in order and copies each group's override if one exists. When
     * multiple overrides are not allowed, only the first one found is kept. For example, with
     * groups [A, B], overrides {A, B} and allowMultipleOverrides2 false, the result holds only A's
     * override.
     */
    public static HashMap<TrackGroup, TrackSelectionOverride> filterOverrides(Map<TrackGroup, TrackSelectionOverride> overrides2, List<Tracks.Group> selectedTrackGroups, boolean allowMultipleOverrides2) {
        HashMap<TrackGroup, TrackSelectionOverride> filteredOverrides = new HashMap<>();
        for (int i = 0; i < selectedTrackGroups.size(); i++) {
            TrackSelectionOverride trackOverride = overrides2.get(selectedTrackGroups.get(i).getMediaTrackGroup());
            if (trackOverride != null && (allowMultipleOverrides2 || filteredOverrides.isEmpty())) {
                filteredOverrides.put(trackOverride.mediaTrackGroup, trackOverride);
            }
        }
        return filteredOverrides;
    }

    public final void updateViewStates() {
        disableView.setChecked(isDisabled);
        // "Auto" is checked only when nothing is disabled and no group has an override, so picking
        // any track clears its mark.
        autoView.setChecked(!isDisabled && overrides.size() == 0);
        for (int i = 0; i < trackViews.length; i++) {
            TrackSelectionOverride override = overrides.get(this.trackGroups.get(i).getMediaTrackGroup());
            for (int j = 0; j < trackViews[i].length; j++) {
                if (override != null) {
                    CheckedTextView checkedTextView = trackViews[i][j];
                    Object item = trackViews[i][j].getTag();
                            // getClass() throws NullPointerException on an untagged row, so a
                            // missing tag fails here and not at the cast.
                            item.getClass();
                    TrackTag tag = (TrackTag) item;
                    checkedTextView.setChecked(override.trackIndices.contains(tag.trackIndex));
                } else {
                    trackViews[i][j].setChecked(false);
                }
            }
        }
    }

    public final void updateViews() {
        // Keep the disable view, its divider and the auto view
        for (int i = getChildCount() - 1; i >= 3; i--) {
            removeViewAt(i);
        }
        // With no groups, both fixed rows are disabled and trackViews is left as it was.
        if (this.trackGroups.isEmpty()) {
            disableView.setEnabled(false);
            autoView.setEnabled(false);
            return;
        }
        disableView.setEnabled(true);
        autoView.setEnabled(true);
        this.trackViews = new CheckedTextView[this.trackGroups.size()][];
        // Check-box rows are used when several groups may each hold an override, or when this
        // group supports adaptive switching and that is allowed. Otherwise the single-choice item
        // layout is used.
        boolean enableMultipleChoiceForMultipleOverrides = this.allowMultipleOverrides && this.trackGroups.size() > 1;
        for (int groupIndex = 0; groupIndex < this.trackGroups.size(); groupIndex++) {
            Tracks.Group trackGroup = this.trackGroups.get(groupIndex);
            boolean enableMultipleChoiceForAdaptiveSelections = this.allowAdaptiveSelections && trackGroup.isAdaptiveSupported();
            this.trackViews[groupIndex] = new CheckedTextView[trackGroup.length];
            Object[] trackTags = new TrackTag[trackGroup.length];
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                trackTags[trackIndex] = new TrackTag(trackGroup, trackIndex);
            }
            for (int trackIndex2 = 0; trackIndex2 < trackGroup.length; trackIndex2++) {
                // Each non-empty group gets one divider before its first row; a group with no
                // tracks adds nothing.
                if (trackIndex2 == 0) {
                    addView(this.layoutInflater.inflate(R.layout.exo_list_divider, this, false));
                }
                int groupViewResourceId = (enableMultipleChoiceForAdaptiveSelections || enableMultipleChoiceForMultipleOverrides) ? android.R.layout.simple_list_item_multiple_choice : R.layout.item_video_track;
                CheckedTextView trackView = (CheckedTextView) this.layoutInflater.inflate(groupViewResourceId, this, false);
                trackView.setBackgroundResource(this.backgroundResId);
                trackView.setText(this.trackNameProvider.getTrackName(((TrackTag) trackTags[trackIndex2]).groupInfo.getTrackFormat(((TrackTag) trackTags[trackIndex2]).trackIndex)));
                trackView.setTag(trackTags[trackIndex2]);
                // Unsupported tracks get no click listener and are disabled, so they can never
                // enter overrides.
                if (trackGroup.isTrackSupported(trackIndex2)) {
                    trackView.setFocusable(true);
                    trackView.setOnClickListener(this.onClickListener);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                this.trackViews[groupIndex][trackIndex2] = trackView;
                addView(trackView);
            }
        }
        // The new rows start unchecked, so the check marks are rebuilt from isDisabled and
        // overrides.
        updateViewStates();
    }

    /**
     * PlansSubmitClickListener case 2 in the snapshot: "none" disables the type, "auto" clears the
     * overrides, and a track row becomes its group's only choice.
     */
    private void onClick(View view) {
        if (view == disableView) {
            isDisabled = true;
            overrides.clear();
        } else if (view == autoView) {
            isDisabled = false;
            overrides.clear();
        } else {
            isDisabled = false;
            TrackTag tag = (TrackTag) view.getTag();
            TrackGroup group = tag.groupInfo.getMediaTrackGroup();
            // In single-override mode, clearing first leaves exactly one group selected. In either
            // mode, put swaps out the group's earlier override, so each click keeps one track per
            // group.
            if (!allowMultipleOverrides) {
                overrides.clear();
            }
            overrides.put(group, new TrackSelectionOverride(group, tag.trackIndex));
        }
        updateViewStates();
    }

    /** A track row's tag: its group and its index in the group. */
    public static final class TrackTag {
        public final Tracks.Group groupInfo;
        public final int trackIndex;

        public TrackTag(Tracks.Group groupInfo, int trackIndex) {
            this.groupInfo = groupInfo;
            this.trackIndex = trackIndex;
        }
    }

    public boolean getIsDisabled() {
        return this.isDisabled;
    }

    public Map<TrackGroup, TrackSelectionOverride> getOverrides() {
        // Returns the live map, not a copy, so a caller's edits change what updateViewStates
        // shows.
        return this.overrides;
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections2) {
        if (this.allowAdaptiveSelections != allowAdaptiveSelections2) {
            this.allowAdaptiveSelections = allowAdaptiveSelections2;
            updateViews();
        }
    }

    public void setAllowMultipleOverrides(boolean allowMultipleOverrides2) {
        if (this.allowMultipleOverrides != allowMultipleOverrides2) {
            this.allowMultipleOverrides = allowMultipleOverrides2;
            // Turning the option off trims overrides to the first group's override, in trackGroups
            // order, before the rows are rebuilt with the single-choice layout.
            if (!allowMultipleOverrides2 && this.overrides.size() > 1) {
                Map<TrackGroup, TrackSelectionOverride> overrides2 = filterOverrides(this.overrides, this.trackGroups, false);
                this.overrides.clear();
                this.overrides.putAll(overrides2);
            }
            updateViews();
        }
    }

    public void setShowDisableOption(boolean showDisableOption) {
        // Only the "none" row is toggled; the divider below it stays visible.
        this.disableView.setVisibility(showDisableOption ? VISIBLE : GONE);
    }

    public void setTrackNameProvider(TrackNameProvider trackNameProvider2) {
        // getClass() rejects a null provider with NullPointerException before it is stored;
        // updateViews then renames every row.
        trackNameProvider2.getClass();
        this.trackNameProvider = trackNameProvider2;
        updateViews();
    }


    /**
     * Returns the height of the first checked row's track format as text, for example 720 gives
     * "720". If the first checked row is "none" or "auto", it has no tag, the field access throws,
     * and the catch returns the empty string.
     */
    public  String getCheckedItemQuality() {

        try {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof CheckedTextView) {
                CheckedTextView checkedTextView = (CheckedTextView) view;
                if (checkedTextView.isChecked()) {
                    TrackTag trackTag = (TrackTag) checkedTextView.getTag();
                    int trackIndex = trackTag.trackIndex;
                    return String.valueOf(trackTag.groupInfo.getTrackFormat(trackIndex).height);
                }
            }
        }}catch (Exception ignored) {}
        return EMPTY_ITEM;
    }





}
