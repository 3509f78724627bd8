/*
 * RecyclerView adapter whose behaviour branches on mode. In mode 0, which the constructor shown
 * sets, it lists settings rows built from parallel arrays of labels, optional subtitles and
 * optional icons. The host fragment's permission checker decides which rows show. Hidden rows are
 * collapsed rather than removed, so positions and counts stay aligned with the arrays.
 * onCreateViewHolder throws IllegalStateException for any mode other than 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.io.Serializable;
import java.util.ArrayList;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ReportedTaskItem;
import live.bodygram.android.dao.entity.SprintDaysTask;

public final class MultiModeAdapter extends RecyclerView.Adapter {

    public Serializable icons;
    /**
     * Per-row subtitles, read as String[] in mode 0; for other modes, getItemCount reads it as an
     * ArrayList.
     */
    public Object values;
    public Object host;

    public final int mode;
    public Serializable labels;

    /**
     * icons must be at least as long as labels, because binding indexes icons by positions counted
     * from labels. Subtitles start as an all-null array, so no row shows a subtitle until an entry
     * is filled in.
     */
    public MultiModeAdapter(SettingsFragment host, String[] labels, Drawable[] icons) {
        super();
        this.mode = 0;
        this.host = host;
        this.labels = labels;
        this.values = new String[labels.length];
        this.icons = icons;
    }

    /**
     * In mode 0 the position doubles as a stable id; other modes fall back to the default, which
     * is RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return (long) position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Row 0 needs check 13 granted, and row 1 needs both 30 and 29 (if 30 fails, 29 is not
     * queried). Every later row is enabled. A null checker disables every row, including the
     * unrestricted ones.
     */
    public boolean isItemEnabled(int i) {
        SettingsFragment settingsFragment = (SettingsFragment) this.host;
        PermissionChecker permissions = settingsFragment.permissions;
        if (permissions == null) {
            return false;
        }
        if (i != 0) {
            if (i != 1) {
                return true;
            }
            if (!((PermissionState) settingsFragment.permissions).isGranted(30) || !((PermissionState) settingsFragment.permissions).isGranted(29)) {
                return false;
            }
            return true;
        } else if (((PermissionState) permissions).isGranted(13)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * In mode 0 the count follows the labels array; other modes use the size of values as a list.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((String[]) this.labels).length;
            default:
                return ((ArrayList) this.values).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                SettingsViewHolder settingsViewHolder = (SettingsViewHolder) holder;
                // Disabled rows are bound at 0 by 0 instead of being removed, so adapter positions
                // still map one-to-one onto the arrays.
                if (isItemEnabled(position)) {
                    settingsViewHolder.itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
                } else {
                    settingsViewHolder.itemView.setLayoutParams(new ItemLayoutParams(0, 0));
                }
                settingsViewHolder.title.setText(((String[]) this.labels)[position]);
                String subtitle = ((String[]) this.values)[position];
                TextView subtitleView = settingsViewHolder.subtitle;
                // A null subtitle sets visibility 8, which is View.GONE, so the view takes no
                // space; the icon below follows the same rule.
                if (subtitle == null) {
                    subtitleView.setVisibility(8);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(subtitle);
                }
                Drawable icon = ((Drawable[]) this.icons)[position];
                ImageView iconView = settingsViewHolder.icon;
                if (icon == null) {
                    iconView.setVisibility(8);
                    return;
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(icon);
                    return;
                }
            // ... mode 1 stands in SetActivityFragment.TaskAdapter.onBindViewHolder
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                Object obj = this.host;
                // Inflates with attachToRoot set to false because RecyclerView attaches holder
                // views itself; the layout context comes from the host fragment.
                return new SettingsViewHolder((SettingsFragment) obj, LayoutInflater.from(((SettingsFragment) obj).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
            // ... mode 1 stands in SetActivityFragment.TaskAdapter.onCreateViewHolder
            default:
                throw new IllegalStateException("mode " + this.mode + " stands in SetActivityFragment.TaskAdapter");
        }
    }

    // ... the mode 1 constructor stands in SetActivityFragment.TaskAdapter
}
