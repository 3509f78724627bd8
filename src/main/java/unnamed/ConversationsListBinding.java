/*
 * Holder whose constructor stores seven views unchanged as public final fields. getRoot returns
 * the top ConstraintLayout typed as View, for callers that only attach or return it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of fragment_conversations_list, as ConversationsListFragment builds it once it has
 * found every view: the state filter's title, the paging bar, the toolbar, the loading spinner, the
 * list and its pull-to-refresh.
 */
public final class ConversationsListBinding {
    public final ConstraintLayout root;
    public final MaterialTextView filterState;
    /**
     * A FrameLayout for the paging indicator, separate from loading, the spinner for the whole
     * list.
     */
    public final FrameLayout layoutInfiniteLoading;
    /**
     * A nested binding for the included toolbar, reached through its own fields.
     */
    public final ToolbarBinding layoutToolbar;
    public final ProgressBar loading;
    public final RecyclerView rcvConversations;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * No argument is checked: a null stored here only fails later, when that field is used.
     */
    public ConversationsListBinding(ConstraintLayout root, MaterialTextView filterState, FrameLayout layoutInfiniteLoading,
                                    ToolbarBinding layoutToolbar, ProgressBar loading, RecyclerView rcvConversations,
                                    SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.filterState = filterState;
        this.layoutInfiniteLoading = layoutInfiniteLoading;
        this.layoutToolbar = layoutToolbar;
        this.loading = loading;
        this.rcvConversations = rcvConversations;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public View getRoot() {
        return root;
    }
}
