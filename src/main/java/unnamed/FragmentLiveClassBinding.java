/*
 * inflate inflates the layout and finds four children. It casts the first three to their declared
 * types and binds the fourth through ErrorLayoutBinding.bind, so the error layout's label and
 * retry button are required too.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/**
 * View binding of fragment_live_class: the class cover and its play button in the scroll view,
 * and the error layout.
 */
public final class FragmentLiveClassBinding {
    private final View root;
    public final AppCompatImageView imgCover;
    public final AppCompatImageView imgPlay;
    public final NestedScrollView nestedScrollviewContent;
    public final ErrorLayoutBinding layoutError;

    private FragmentLiveClassBinding(View root, AppCompatImageView imgCover, AppCompatImageView imgPlay, NestedScrollView nestedScrollviewContent, ErrorLayoutBinding layoutError) {
        this.root = root;
        this.imgCover = imgCover;
        this.imgPlay = imgPlay;
        this.nestedScrollviewContent = nestedScrollviewContent;
        this.layoutError = layoutError;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentLiveClassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the inflated
        // layout. The lookups and getRoot then work on the parent.
        View root = inflater.inflate(R.layout.fragment_live_class, parent, attachToParent);
        // Both image views come first and share a type. Swapping their ids here would put the play
        // icon in imgCover without any error.
        int[] ids = {R.id.imgCover, R.id.imgPlay, R.id.nestedScrollviewContent, R.id.layoutError};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Throws on the first missing id. For example, a layout with no layoutError child
            // fails here after the first three lookups succeed.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentLiveClassBinding(root, (AppCompatImageView) views[0], (AppCompatImageView) views[1], (NestedScrollView) views[2], ErrorLayoutBinding.bind(views[3]));
    }
}
