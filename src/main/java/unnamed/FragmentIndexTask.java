/*
 * A coroutine body written as a Function2. invoke ignores its scope and continuation, gets the
 * fragment's adapter, and reports the row at index.element as removed. The IntRef is read when
 * invoke runs, not when the task is built, so a change made in between moves the row that is
 * notified.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import live.bodygram.android.view.direct.list.ConversationsAdapter;
import live.bodygram.android.view.direct.list.ConversationsListFragment;

/**
 * Run on the list's main scope when a conversation that changed leaves its old row (kind 0, the
 * one that ConversationsMercureListener launches): the row at the old index goes.
 */
public final class FragmentIndexTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ConversationsListFragment fragment;
    public final Ref.IntRef index;
    public final int kind;

    public FragmentIndexTask(ConversationsListFragment fragment, Ref.IntRef index, Continuation<?> continuation, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ConversationsAdapter adapter = fragment.getAdapter();
        // With no adapter yet, nothing is notified and the task still completes with Unit.
        if (adapter != null) {
            adapter.notifyItemRemoved(index.element);
        }
        return Unit.INSTANCE;
    }
}
