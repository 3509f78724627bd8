/*
 * Inflates fragment_path without attaching it to parent, looks up eight required views by id in a
 * fixed order, and hands the filled array to the private constructor, which casts each slot to its
 * field's type. The ids array and the constructor's indexes must stay in step: slot 0 is
 * greetingText and slot 7 is cupImage, so inserting an id shifts every later cast. A missing view
 * stops inflation with a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import live.bodygram.android.R;

/**
 * View binding of fragment_path, the path tab. The day buttons are not fields: PathFragmentBinder
 * looks each one up by its name, lbl_task_<day>.
 */
public final class PathBinding {
    public final NestedScrollView root;
    public final AppCompatTextView greetingText;
    public final AppCompatImageView badgeImage;
    public final AppCompatImageView commentsIcon;
    public final MaterialTextView monthText;
    public final ComposeView composeView;
    public final AppCompatImageView introImage;
    public final AppCompatImageView roadmapImage;
    public final AppCompatImageView cupImage;

    private PathBinding(NestedScrollView root, View[] views) {
        this.root = root;
        this.greetingText = (AppCompatTextView) views[0];
        this.badgeImage = (AppCompatImageView) views[1];
        this.commentsIcon = (AppCompatImageView) views[2];
        this.monthText = (MaterialTextView) views[3];
        this.composeView = (ComposeView) views[4];
        this.introImage = (AppCompatImageView) views[5];
        this.roadmapImage = (AppCompatImageView) views[6];
        this.cupImage = (AppCompatImageView) views[7];
    }

    public static PathBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_path, parent, false);
        // If R.id.monthText is absent, the loop stops at i = 3, and the message ends with that
        // id's full resource name as getResourceName returns it.
        int[] ids = {R.id.greetingText, R.id.badgeImage, R.id.commentsIcon, R.id.monthText, R.id.composeView, R.id.introImage, R.id.roadmapImage, R.id.cupImage};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The layout's root must be a NestedScrollView, or this cast throws.
        return new PathBinding((NestedScrollView) root, views);
    }
}
