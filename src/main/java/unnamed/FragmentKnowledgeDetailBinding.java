/*
 * Same inflate-then-look-up scheme, with three ids. btnBack is kept as a plain View, so only View
 * behaviour such as clicks and visibility is assumed of it. The two text children are cast to
 * TextView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/** View binding of fragment_knowledge_detail: back, and the article's title and body. */
public final class FragmentKnowledgeDetailBinding {
    private final View root;
    public final View btnBack;
    public final TextView lblKnowledgeDetailTitle;
    public final TextView lblKnowledgeDetailBody;

    private FragmentKnowledgeDetailBinding(View root, View btnBack, TextView lblKnowledgeDetailTitle, TextView lblKnowledgeDetailBody) {
        this.root = root;
        this.btnBack = btnBack;
        this.lblKnowledgeDetailTitle = lblKnowledgeDetailTitle;
        this.lblKnowledgeDetailBody = lblKnowledgeDetailBody;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentKnowledgeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_knowledge_detail, parent, attachToParent);
        // Index 0 is stored uncast as btnBack, and 1 and 2 become title and body. Swapping the
        // last two entries would show title and body the other way round, with no error.
        int[] ids = {R.id.btnBack, R.id.lblKnowledgeDetailTitle, R.id.lblKnowledgeDetailBody};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Any null lookup throws at once, naming the missing id, so a returned binding always
            // has all three views.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentKnowledgeDetailBinding(root, views[0], (TextView) views[1], (TextView) views[2]);
    }
}
