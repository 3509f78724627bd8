/*
 * Forwards a changed value to a screen chosen by kind and updates that screen's list and views.
 * Kind 0 appends a page of conversations. Kind 4 fills the subscription plan list, picks the
 * selected plan for the adapter and shows the plan cost and the total price. Any other kind
 * replaces a holder's items wholesale. Each case casts target and value to the types that case
 * expects.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetSprintsModel;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.direct.list.ConversationsListFragment;
import live.bodygram.android.view.gap.GapActivity;
import live.bodygram.android.view.home.profile.ProfileFragment;
import live.bodygram.android.view.subscription.SubscriptionPlansFragment;
import live.bodygram.android.view.survery.SurveyActivity;

public final class PlansObserver implements ValueObserver {
    public final int kind;
    public final Object target;

    /**
     * kind selects the branch in onChanged and therefore the type that target must have.
     */
    public PlansObserver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            int kind = this.kind;
            String empty = "";
            int month = 0;
            Object target = this.target;
            switch (kind) {
                case 0:
                    {
                        ConversationsListFragment fragment = (ConversationsListFragment) target;
                        List list = (List) value;
                        int mode = ConversationsListFragment.DEFAULT_MODE;
                        // Calling getClass makes a null list fail here, before any items are
                        // added.
                        list.getClass();
                        ArrayList items = fragment.conversationItems;
                        // The old size is taken before appending because the inserted range starts
                        // there: 10 existing items and 5 new ones notify 5 items inserted at
                        // position 10.
                        int size = items.size();
                        items.addAll(list);
                        RecyclerView.Adapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyItemRangeInserted(size, list.size());
                        }
                        // The loading flag is cleared only after the new page is in place.
                        fragment.loading = false;
                        return;
                    }
                // ... case 1 stands in GapActivity.onCreate (gapData observer)
                // case 2 stands in InitialUserInfoActivity.showUser
                // ... case 3 stands in ProfileFragment.bindUser
                case 4:
                    {
                        SubscriptionPlansFragment fragment = (SubscriptionPlansFragment) target;
                        ApiGetSprintsModel.Sprints sprints = (ApiGetSprintsModel.Sprints) value;
                        int defaultValue = SubscriptionPlansFragment.DEFAULT_VALUE;
                        // The view model list is seeded from the received sprints only when it is
                        // empty, so a list that already has entries keeps them and ignores the new
                        // ones.
                        if (fragment.getViewModel().sprintList.isEmpty()) {
                            fragment.getViewModel().sprintList.clear();
                            fragment.getViewModel().sprintList.addAll(sprints.getSprints());
                        }
                        // last sprint already marked for subscription, if any
                        ArrayList sprintList = fragment.getViewModel().sprintList;
                        // The search runs backward from the end, so among several selected sprints
                        // the last one wins.
                        ListIterator iterator = sprintList.listIterator(sprintList.size());
                        Object found;
                        do {
                            if (!iterator.hasPrevious()) {
                                found = null;
                                break;
                            }
                            found = iterator.previous();
                        } while (!((SprintModel) found).isSelectForSubscribe());
                        SprintModel selected = (SprintModel) found;
                        // If no stored sprint is selected, the received sprints are searched the
                        // same way; if none is selected there either, the adapter's currentUserId
                        // stays as it was.
                        if (selected == null) {
                            List<SprintModel> received = sprints.getSprints();
                            ListIterator<SprintModel> receivedIterator = received.listIterator(received.size());
                            Object receivedFound;
                            do {
                                if (!receivedIterator.hasPrevious()) {
                                    receivedFound = null;
                                    break;
                                }
                                receivedFound = receivedIterator.previous();
                            } while (!((SprintModel) receivedFound).isSelectForSubscribe());
                            SprintModel receivedSelected = (SprintModel) receivedFound;
                            if (receivedSelected != null) {
                                SprintClassItemsAdapter adapter = fragment.mSprintClassItemsAdapter;
                                if (adapter == null) {
                                    // An adapter that was never set throws here, naming the
                                    // missing field.
                                    NullChecks.throwUninitialized("mSprintClassItemsAdapter");
                                    throw null;
                                }
                                adapter.currentUserId = receivedSelected.getId();
                            }
                        } else {
                            SprintClassItemsAdapter adapter = fragment.mSprintClassItemsAdapter;
                            if (adapter == null) {
                                NullChecks.throwUninitialized("mSprintClassItemsAdapter");
                                throw null;
                            }
                            adapter.currentUserId = selected.getId();
                        }
                        RecyclerView.Adapter plansAdapter = fragment.mSprintClassItemsAdapter;
                        if (plansAdapter == null) {
                            NullChecks.throwUninitialized("mSprintClassItemsAdapter");
                            throw null;
                        }
                        plansAdapter.notifyDataSetChanged();
                        FragmentSubscriptionPlansBinding binding = fragment.binding;
                        binding.getClass();
                        ((MaterialButton) binding.continueButton).setEnabled(true);
                        ArrayList allSprints = fragment.getViewModel().sprintList;
                        ArrayList list = new ArrayList<>();
                        // Only sprints marked for subscription count toward the cost and price
                        // shown.
                        for (Object item : allSprints) {
                            if (((SprintModel) item).isSelectForSubscribe()) {
                                list.add(item);
                            }
                        }
                        // With no selected sprints, the cost and price views are neither updated
                        // nor shown.
                        if (!list.isEmpty()) {
                            // A missing price or odd-days price counts as 0: prices 100 and 50
                            // with odd-days prices null and 10 give a total of 160.
                            long total = 0L;
                            for (SprintModel model : (ArrayList<SprintModel>) list) {
                                Long price = model.getPrice();
                                long basePrice = price != null ? price.longValue() : 0L;
                                Long oddDaysPrice = model.getOddDaysPrice();
                                total += basePrice + (oddDaysPrice != null ? oddDaysPrice.longValue() : 0L);
                            }
                            // The plan cost text is given 20 for each selected sprint, so two
                            // selected sprints pass 40.
                            binding = fragment.binding;
                            binding.getClass();
                            ((AppCompatTextView) binding.planCostText)
                                    .setText(fragment.getString(R.string.user_subscription_plan_cost,
                                    Integer.valueOf(list.size() * 20)));
                            // The total is formatted and joined to a unit string with one space.
                            binding = fragment.binding;
                            binding.getClass();
                            ((AppCompatTextView) binding.priceText).setText(TextFormatUtils.formatAmount(total) + " " + fragment.getString(R.string.toman));
                            // Visibility 0 makes the cost and price views visible once they hold
                            // values.
                            binding = fragment.binding;
                            binding.getClass();
                            ((AppCompatTextView) binding.planCostText).setVisibility(0);
                            binding = fragment.binding;
                            binding.getClass();
                            ((AppCompatTextView) binding.priceText).setVisibility(0);
                        }
                        return;
                    }
                // ... case 5 stands in SurveyActivity.onCreate (surveyState observer)
                default:
                    {
                        // Any kind without its own case lands here and replaces the holder's items
                        // rather than appending to them.
                        ListHolder holder = (ListHolder) target;
                        List list = (List) value;
                        ArrayList items = holder.items;
                        items.clear();
                        items.addAll(list);
                        RecyclerView.Adapter adapter = holder.mAdapter;
                        if (adapter == null) {
                            NullChecks.throwUninitialized("mAdapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves onChanged as it is, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so this rethrows the same object while the compiler
     * treats it as unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
