/*
 * Checks each day-button click and hands open days to the path fragment.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.Ref
import live.bodygram.android.dao.entity.SprintDaysStatus
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.base.controls.SprintDaysButton
import live.bodygram.android.view.home.path.PathFragment

/**
 * A path day button: a day that is open (not DISABLED) opens that sprint day. The button also
 * disables itself for closed days; this check covers a click that arrives anyway.
 */
class SprintDayClickListener(
    private val day: SprintsDay,
    private val button: Ref.ObjectRef<SprintDaysButton>,
    private val fragment: PathFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both the day's status and the button's current enabled state are checked, and either one
        // drops the click. element is read at click time, so it sees whichever button the
        // reference holds by then.
        if (day.status == SprintDaysStatus.DISABLED || !button.element.isEnabled) {
            return
        }
        fragment.openDay(day)
    }
}
