/*
 * A coroutine body that tells the conversation list's adapter a row was inserted at position 0 and
 * scrolls the list there. It reads the adapter and the binding from the fragment each time it runs
 * instead of holding them. It never suspends.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import live.bodygram.android.view.direct.list.ConversationsAdapter;
import live.bodygram.android.view.direct.list.ConversationsListFragment;

/**
 * Run on the list's main scope after a conversation that changed went to the top (kind 2, the one
 * that ConversationsMercureListener launches): the new first row shows, and the list scrolls to it.
 */
public final class FragmentTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ConversationsListFragment fragment;
    public final int kind;

    public FragmentTask(ConversationsListFragment fragment, Continuation<?> continuation, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ConversationsAdapter adapter = fragment.getAdapter();
        ConversationsListBinding binding = fragment.getBinding();
        // A null adapter or binding, as once the fragment's view is gone, turns the task into a
        // no-op instead of throwing.
        if (adapter != null && binding != null) {
            // The insert is announced before the scroll, so position 0 already holds the new row
            // when the list moves to it.
            adapter.notifyItemInserted(0);
            ((RecyclerView) binding.rcvConversations).scrollToPosition(0);
        }
        // Returns Unit directly; nothing here suspends, so the coroutine finishes in one step.
        return Unit.INSTANCE;
    }
}
