/*
 * inflate inflates the layout, finds three children by id and builds the holder; getRoot is the
 * only way to reach the root. The third child is bound through ErrorLayoutBinding.bind, so a
 * missing label or retry button inside it also throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/**
 * View binding of fragment_knowledge: the articles list in its scroll view, and the error layout.
 */
public final class FragmentKnowledgeBinding {
    private final View root;
    public final RecyclerView rcvArticles;
    public final NestedScrollView nestedScrollviewContent;
    public final ErrorLayoutBinding layoutError;

    private FragmentKnowledgeBinding(View root, RecyclerView rcvArticles, NestedScrollView nestedScrollviewContent, ErrorLayoutBinding layoutError) {
        this.root = root;
        this.rcvArticles = rcvArticles;
        this.nestedScrollviewContent = nestedScrollviewContent;
        this.layoutError = layoutError;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentKnowledgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_knowledge, parent, attachToParent);
        // This array order is the order of the casts below: index 0 is the RecyclerView, 1 the
        // NestedScrollView, 2 the error layout's root.
        int[] ids = {R.id.rcvArticles, R.id.nestedScrollviewContent, R.id.layoutError};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // The first missing id ends the loop with an exception naming that id; views found
            // before it are dropped.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentKnowledgeBinding(root, (RecyclerView) views[0], (NestedScrollView) views[1], ErrorLayoutBinding.bind(views[2]));
    }
}
