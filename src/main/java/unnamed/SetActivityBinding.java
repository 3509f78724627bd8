/*
 * Finds every view of the sprint-day layout once, by id, and keeps each one in a typed field. bind
 * looks the ids up in a fixed order into an array, and the private constructor casts each array
 * slot into its field. The water-task block is bound separately, with its views searched only
 * inside its own container. Any missing id throws NullPointerException at bind time, with the
 * resource name in the message, so no field is ever left null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.R;

/**
 * View binding of fragment_set_activity, a sprint day: the class card's states, the task list
 * and the included water task (layout_water_task).
 */
public final class SetActivityBinding {
    /**
     * bind casts the view it is given to this type, so the layout's root must be a
     * NestedScrollView.
     */
    public final NestedScrollView root;
    public final AppCompatImageView imgBack;
    public final AppCompatImageView imgPlay;
    public final AppCompatImageView imgCover;
    public final AppCompatImageView imgClassNotStarted;
    public final LinearLayout layoutClass;
    public final AppCompatTextView layoutClassFriday;
    public final LinearLayout layoutClassNoSubscription;
    public final LinearLayout layoutClassNotStarted;
    public final AppCompatTextView layoutClassOver;
    public final AppCompatTextView lblClassNoSubscriptionDesc;
    public final AppCompatTextView lblClassNotStartedDesc;
    public final AppCompatTextView lblClassNotStartedTitle;
    public final AppCompatTextView lblLiveClassDesc;
    public final AppCompatTextView lblLiveClassTitle;
    public final AppCompatTextView lblTasksHint;
    public final AppCompatTextView lblTimerAmount;
    public final AppCompatTextView lblTimerTitle;
    public final AppCompatTextView lblTitle;
    public final RecyclerView rcvTasks;
    /**
     * The nested binding, whose lookups start at the water-task container rather than at the
     * screen's root.
     */
    public final WaterTask layoutWaterTask;

    /** View binding of layout_water_task: the glass count and its two buttons. */
    public static final class WaterTask {
        public final LinearLayout root;
        public final MaterialButton btnWaterGlassAdd;
        public final MaterialButton btnWaterGlassRemove;
        public final AppCompatImageView imgWaterState;

        /**
         * Built from the container that the outer bind found. A missing button or image throws in
         * the same way as a missing outer view.
         */
        WaterTask(LinearLayout root) {
            this.root = root;
            this.btnWaterGlassAdd = (MaterialButton) require(root, R.id.btnWaterGlassAdd);
            this.btnWaterGlassRemove = (MaterialButton) require(root, R.id.btnWaterGlassRemove);
            this.imgWaterState = (AppCompatImageView) require(root, R.id.imgWaterState);
        }
    }

    /**
     * The slot numbers must match the id array in bind exactly. If an id is added in one place
     * only, each later field takes its neighbour's view, which throws ClassCastException or
     * quietly binds the wrong view of the same type.
     */
    private SetActivityBinding(NestedScrollView root, View[] views, WaterTask waterTask) {
        this.root = root;
        this.imgBack = (AppCompatImageView) views[0];
        this.imgPlay = (AppCompatImageView) views[1];
        this.imgCover = (AppCompatImageView) views[2];
        this.imgClassNotStarted = (AppCompatImageView) views[3];
        this.layoutClass = (LinearLayout) views[4];
        this.layoutClassFriday = (AppCompatTextView) views[5];
        this.layoutClassNoSubscription = (LinearLayout) views[6];
        this.layoutClassNotStarted = (LinearLayout) views[7];
        this.layoutClassOver = (AppCompatTextView) views[8];
        this.lblClassNoSubscriptionDesc = (AppCompatTextView) views[9];
        this.lblClassNotStartedDesc = (AppCompatTextView) views[10];
        this.lblClassNotStartedTitle = (AppCompatTextView) views[11];
        this.lblLiveClassDesc = (AppCompatTextView) views[12];
        this.lblLiveClassTitle = (AppCompatTextView) views[13];
        this.lblTasksHint = (AppCompatTextView) views[14];
        this.lblTimerAmount = (AppCompatTextView) views[15];
        this.lblTimerTitle = (AppCompatTextView) views[16];
        this.lblTitle = (AppCompatTextView) views[17];
        this.rcvTasks = (RecyclerView) views[18];
        this.layoutWaterTask = waterTask;
    }

    /**
     * findViewById searches the root and its descendants, so null means the id is absent from the
     * layout. The message uses the resource's full name, for example package:id/imgBack.
     */
    private static View require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static SetActivityBinding bind(View root) {
        // 19 ids, at indices 0 to 18, in the same order as the constructor's slots.
        int[] ids = {R.id.imgBack, R.id.imgPlay, R.id.imgCover, R.id.imgClassNotStarted, R.id.layoutClass, R.id.layoutClassFriday, R.id.layoutClassNoSubscription, R.id.layoutClassNotStarted, R.id.layoutClassOver, R.id.lblClassNoSubscriptionDesc, R.id.lblClassNotStartedDesc, R.id.lblClassNotStartedTitle, R.id.lblLiveClassDesc, R.id.lblLiveClassTitle, R.id.lblTasksHint, R.id.lblTimerAmount, R.id.lblTimerTitle, R.id.lblTitle, R.id.rcvTasks};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The first missing id stops binding, so ids after it are not checked.
            views[i] = require(root, ids[i]);
        }
        // The water-task container is looked up after the array, so it is checked last, and it
        // must be a LinearLayout or the cast throws.
        return new SetActivityBinding((NestedScrollView) root, views, new WaterTask((LinearLayout) require(root, R.id.layoutWaterTask)));
    }
}
