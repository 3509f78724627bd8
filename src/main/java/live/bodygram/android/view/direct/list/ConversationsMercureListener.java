/*
 * Reacts to a Mercure push on the conversations list. It parses the push as a ConversationItem
 * and, for direct conversations, removes any older copy and puts the new one first. It works on
 * two of the fragment's lists, its own items and the view model's conversations. It also launches
 * coroutine tasks on the fragment's UI scope to update the screen: one for each removed item,
 * carrying that item's old index, and one after the insertion.
 */
package live.bodygram.android.view.direct.list;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import live.bodygram.android.dao.api.MercureMessagesListener;
import live.bodygram.android.dao.entity.ConversationItem;

import unnamed.ConversationsListBinding;
import unnamed.FragmentIndexTask;
import unnamed.FragmentTask;

/**
 * The list's updates on the admin's own topic (ModeHolder mode 1, moved here): a conversation that
 * changed moves to the top of the list.
 */
public final class ConversationsMercureListener implements MercureMessagesListener {
    /**
     * The fragment whose lists, binding and scope every message works on; it is held for the
     * listener's whole life.
     */
    public final ConversationsListFragment value;

    public ConversationsMercureListener(ConversationsListFragment fragment) {
        this.value = fragment;
    }

    @Override
    public void onMessageReceive(String message) {
        // Every message is logged verbatim at verbose level, under the tag mercure-notify, before
        // any check.
        Log.v("mercure-notify", "Message: " + message);
        ConversationsListFragment conversationsListFragment = (ConversationsListFragment) this.value;
        CoroutineScope scopeWrapper = conversationsListFragment.getUiScope();
        ArrayList items = conversationsListFragment.getConversationItems();
        // Null check on the message; a null message throws here, before the try block.
        message.getClass();
        try {
            ConversationsListBinding binding = conversationsListFragment.getBinding();
            // Messages are ignored while the progress bar or the overlay is visible (0 is
            // View.VISIBLE), so updates arriving during loading are dropped.
            if (((ProgressBar) binding.loading).getVisibility() != View.VISIBLE) {
                ConversationsListBinding binding2 = conversationsListFragment.getBinding();
                if (((FrameLayout) binding2.layoutInfiniteLoading).getVisibility() != View.VISIBLE) {
                    // A message that is not valid JSON for ConversationItem makes Gson throw, and
                    // the catch below prints the error and drops the message.
                    ConversationItem conversationItem = (ConversationItem) new Gson().fromJson(message, ConversationItem.class);
                    // The type is compared case-insensitively by lowercasing with Locale.ROOT, so
                    // "ConversationDirect" matches.
                    String lowerCase = conversationItem.get_Type_IRI().toLowerCase(Locale.ROOT);
                    // Only direct conversations are moved; messages of other types are
                    // parsed and then discarded.
                    if (lowerCase.equals("conversationdirect")) {
                        ArrayList matches = new ArrayList();
                        // Collects every existing item with the same id first, so removing
                        // them does not disturb the iteration.
                        for (Object obj : items) {
                            if (((ConversationItem) obj).getId() == conversationItem.getId()) {
                                matches.add(obj);
                            }
                        }
                        ArrayList jobs = new ArrayList(CollectionsKt.collectionSizeOrDefault(matches, 10));
                        for (Object obj : matches) {
                            ConversationItem match = (ConversationItem) obj;
                            Ref.IntRef index = new Ref.IntRef();
                            // The index is taken before removal so the launched task gets
                            // the item's old position.
                            index.element = items.indexOf(match);
                            items.remove(match);
                            // remove matches by equals, so the item also leaves the view model
                            // list only if that list holds an equal item.
                            conversationsListFragment.getViewModel().getConversations().remove(match);
                            // Each removed item launches its own task with its old index. With two
                            // copies at positions 3 and 7, the tasks get 3 and then 6, because the
                            // first removal shifts the second copy down.
                            jobs.add(BuildersKt.launch(scopeWrapper, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentIndexTask(conversationsListFragment, index, null, 0)));
                        }
                        // The updated conversation goes to the top of both the local list
                        // and the view model list, which must stay in the same order.
                        items.add(0, conversationItem);
                        conversationsListFragment.getViewModel().getConversations().add(0, conversationItem);
                        // Launched once per message, after all list edits, so the item is already
                        // at position 0 of both lists when this task is created.
                        BuildersKt.launch(scopeWrapper, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentTask(conversationsListFragment, null, 2));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, in parsing or in the list edits, is printed and the message is lost;
            // the list is not reloaded.
            e.printStackTrace();
        }
    }
}
