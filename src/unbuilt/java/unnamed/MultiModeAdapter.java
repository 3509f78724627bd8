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

/**
 * Mode 0 lists settings rows from label, value and icon arrays; mode 1 lists tasks with fail/nail
 * buttons.
 */
public final class MultiModeAdapter extends RecyclerView.Adapter {

    /**
     * Icons array in mode 0; in mode 1 the suffix text added to the first task's name.
     */
    public Serializable icons;
    /**
     * Per-row subtitles in mode 0, sized to match labels; the task list in mode 1.
     */
    public Object values;
    public Object host;

    public final int mode;
    public Serializable labels;

    public MultiModeAdapter(SettingsFragment host, String[] labels, Drawable[] icons) {
        super();
        this.mode = 0;
        this.host = host;
        this.labels = labels;
        // Subtitles start all null, so every row hides its subtitle until one is set.
        this.values = new String[labels.length];
        this.icons = icons;
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // Position is a stable id because the settings rows never change order.
                return (long) position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Row 0 needs permission 13, row 1 needs both 29 and 30, other rows always show; all rows hide
     * while permissions is null.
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
                if (isItemEnabled(position)) {
                    // Hidden rows get zero size instead of being removed, so positions keep
                    // matching the arrays.
                    settingsViewHolder.itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
                } else {
                    settingsViewHolder.itemView.setLayoutParams(new ItemLayoutParams(0, 0));
                }
                settingsViewHolder.title.setText(((String[]) this.labels)[position]);
                String subtitle = ((String[]) this.values)[position];
                TextView subtitleView = settingsViewHolder.subtitle;
                if (subtitle == null) {
                    // 8 is View.GONE.
                    subtitleView.setVisibility(8);
                } else {
                    subtitleView.setText(subtitle);
                }
                Drawable icon = ((Drawable[]) this.icons)[position];
                ImageView iconView = settingsViewHolder.icon;
                if (icon == null) {
                    iconView.setVisibility(8);
                    return;
                } else {
                    iconView.setImageDrawable(icon);
                    return;
                }
            default:
                // The holder lets the click listeners see the task bound to this row.
                ValueRef valueRef = new ValueRef();
                Object obj = ((ArrayList) this.values).get(position);
                valueRef.value = obj;
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                ReceiptLayoutBinding mBinding = messageViewHolder.binding;
                // Only the first task gets the suffix text after its name.
                if (position == 0) {
                    ((AppCompatTextView) mBinding.lblExercise).setText(((SprintDaysTask) obj).getName() + " " + ((String) this.icons));
                } else {
                    ((AppCompatTextView) mBinding.lblExercise).setText(((SprintDaysTask) obj).getName());
                }
                ((MaterialRadioButton) mBinding.btnFail).setOnClickListener(new TaskClickListener(this, messageViewHolder, valueRef, 0));
                ((MaterialRadioButton) mBinding.btnNail).setOnClickListener(new TaskClickListener(this, messageViewHolder, valueRef, 1));
                ReportedTaskItem reportedParam = ((SprintDaysTask) valueRef.value).getReportedValue();
                if (reportedParam != null) {
                    // Only a Boolean true counts as nailed; any other reported value checks fail.
                    if (reportedParam.getValue() instanceof Boolean && Checks.areEqual(reportedParam.getValue(), Boolean.TRUE)) {
                        ((RadioGroup) mBinding.rdgTasksButton).check(R.id.btnNail);
                        break;
                    } else {
                        ((RadioGroup) mBinding.rdgTasksButton).check(R.id.btnFail);
                        break;
                    }
                } else {
                    ((RadioGroup) mBinding.rdgTasksButton).clearCheck();
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                Object obj = this.host;
                return new SettingsViewHolder((SettingsFragment) obj, LayoutInflater.from(((SettingsFragment) obj).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
            default:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_task_boolean, parent, false);
                // The id is updated before each lookup so the error names the first view missing.
                int id = R.id.btnFail;
                MaterialRadioButton btnFail = (MaterialRadioButton) ViewFinder.find(R.id.btnFail, inflate);
                if (btnFail != null) {
                    id = R.id.btnNail;
                    MaterialRadioButton btnNail = (MaterialRadioButton) ViewFinder.find(R.id.btnNail, inflate);
                    if (btnNail != null) {
                        id = R.id.layoutActivityExercise;
                        MaterialCardView layoutActivityExercise = (MaterialCardView) ViewFinder.find(R.id.layoutActivityExercise, inflate);
                        if (layoutActivityExercise != null) {
                            id = R.id.lblExercise;
                            AppCompatTextView lblExercise = (AppCompatTextView) ViewFinder.find(R.id.lblExercise, inflate);
                            if (lblExercise != null) {
                                id = R.id.rdgTasksButton;
                                RadioGroup rdgTasksButton = (RadioGroup) ViewFinder.find(R.id.rdgTasksButton, inflate);
                                if (rdgTasksButton != null) {
                                    return new MessageViewHolder(new ReceiptLayoutBinding((ConstraintLayout) inflate, btnFail, btnNail, lblExercise, rdgTasksButton, 4));
                                }
                            }
                        }
                    }
                }
                // On a missing view the error is reported and null is returned.
                ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                return null;
        }
    }

    /**
     * Mode 1 adapter; the task list must be set before it is bound.
     */
    public MultiModeAdapter() {
        super();
        this.mode = 1;
    }
}
