/*
 * RecyclerView adapter whose row kind is fixed by the viewType passed to the constructor. Only a
 * viewType other than 0 or 1 produces rows: onCreateViewHolder inflates a sprint item layout and
 * wraps its checkbox in a SprintHolder, and onBindViewHolder binds the SprintModel at each
 * position to that checkbox. For 0 and 1, creation returns null and binding does nothing. The
 * caller assigns items and currentUserId directly, and items must be set before the RecyclerView
 * asks for the count.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;

public final class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final, so every create and bind call for this adapter takes the same switch branch.
     */
    public final int viewType;
    /**
     * Compared with SprintModel.getId() during binding to pre-check a row that is neither
     * subscribed nor pending.
     */
    public int currentUserId;
    /**
     * Raw list: in the sprint branch each element is cast to SprintModel, so any other element
     * type throws ClassCastException at bind time.
     */
    public ArrayList items;
    public BaseBottomNavFragment listener;

    public ConversationAdapter(int i) {
        this.viewType = i;
    }

    @Override
    public final int getItemCount() {
        // Reads the field with no guard, so a null list throws here.
        ArrayList<?> arrayList = this.items;
        return arrayList.size();
    }

    // applyPadding: moved to MessagesAdapter (the message list's only user).

    @Override
    public int getItemViewType(int i) {
        int i2;
        // The switch has only a default, so every position gets the base adapter's value of 0,
        // whatever this.viewType is.
        switch (this.viewType) {
            // case 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.getItemViewType
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder oVar, int i) {
        String str = "";
        switch (this.viewType) {
            case 0: {
                // case 0: moved to live.bodygram.android.view.direct.list.ConversationsAdapter.onBindViewHolder
                return;
            }
            // case 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onBindViewHolder (the audio row too).
            case 1:
                return;
            default: {
                SprintHolder sprintHolder = (SprintHolder) oVar;
                ArrayList arrayList2 = this.items;
                SprintModel sprintModel2 = (SprintModel) arrayList2.get(i);
                MultiRoleHelper binding = sprintHolder.binding;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) binding.childView;
                ConstraintLayout constraintLayout15 = (ConstraintLayout) binding.rootView;
                MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) binding.childView;
                // Replaced on every bind so a recycled checkbox reports to the current model.
                // Because it is set before the setChecked calls below, any state change made by
                // those calls also reaches this listener.
                materialCheckBox.setOnCheckedChangeListener(new SprintCheckListener(this, sprintModel2));
                // Subscribed or pending sprints are locked: forced checked, disabled and greyed.
                if (sprintModel2.isSubscribed() || sprintModel2.isPendingSubscribed()) {
                    materialCheckBox2.setEnabled(false);
                    materialCheckBox2.setChecked(true);
                    materialCheckBox2.setBackground(constraintLayout15.getContext().getDrawable(R.drawable.selector_subscription_sprint_option_disabled_background));
                    materialCheckBox2.setTextColor(constraintLayout15.getContext().getColor(R.color.color_b4));
                } else {
                    // With currentUserId 5, a sprint whose id is 5 shows checked and any other id
                    // shows unchecked. The explicit false also clears a check left over from a
                    // recycled row.
                    if (sprintModel2.getId() == this.currentUserId) {
                        materialCheckBox2.setChecked(true);
                    } else {
                        materialCheckBox2.setChecked(false);
                    }
                    materialCheckBox2.setEnabled(true);
                    // Only the unlocked branch resets the background. The grey text colour set in
                    // the locked branch is not reset here.
                    materialCheckBox2.setBackground(constraintLayout15.getContext().getDrawable(R.drawable.selector_subscription_sprint_enable_background));
                }
                // The label is the format string filled with the sprint's month name, for both
                // locked and unlocked rows.
                materialCheckBox2.setText(constraintLayout15.getContext().getString(R.string.until_end_of_the_sprint_format, sprintModel2.getMonthName()));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2 = this.viewType;
        // viewType 0 and 1 skip inflation and reach the final return null.
        if (i2 != 0) {
            String str = "Missing required view with ID: ";
            if (i2 != 1) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_layout_subscription_sprint_item, viewGroup, false);
                // Null when the layout lacks the checkbox ID, which leads to the logging path
                // below.
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewUtils.findChildViewById(R.id.chbSprintItem, inflate);
                if (materialCheckBox != null) {
                    // Root and checkbox are stored in the helper, and binding reads them back as
                    // rootView and childView.
                    return new SprintHolder(new MultiRoleHelper(14, (ConstraintLayout) inflate, materialCheckBox));
                }
                // The message ends with the checkbox ID's full resource name so the log names the
                // missing view.
                str = str + inflate.getResources().getResourceName(R.id.chbSprintItem);
                Logger3.missingView(str);
                return null;
            }
            // viewType 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onCreateViewHolder (the audio row too).
        } else {
            // viewType 0: moved to live.bodygram.android.view.direct.list.ConversationsAdapter.onCreateViewHolder
        }
        return null;
    }
}
