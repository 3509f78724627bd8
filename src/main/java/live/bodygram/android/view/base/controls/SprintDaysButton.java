/*
 * Fills in one day of a sprint view: it finds the day's layout by a generated id, writes the day
 * label, an optional event title and time, then colors the card and sets whether it is enabled
 * from the day's status. formatTime pulls the hh:mm part out of an event's date-time text.
 */
package live.bodygram.android.view.base.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.SprintDaysStatus;
import live.bodygram.android.dao.entity.SprintsEvent;

import unnamed.MeasurementFormatter;

public class SprintDaysButton extends MaterialCardView {

    public SprintDaysButton(final Context context) {
        super(context);
    }

    public SprintDaysButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SprintDaysButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The hh:mm of an API date-time such as 2024-05-01T18:30:00+03:30, as the server wrote it. */
    private static String formatTime(final String dateTime) {
        // Characters 11 to 15 come right after the "yyyy-MM-ddT" prefix. A null value or one
        // shorter than 16 characters gives "".
        return dateTime == null || dateTime.length() < 16 ? "" : dateTime.substring(11, 16);
    }

    /**
     * Neither day nor status may be null: day.toString() and the enum switch both throw
     * NullPointerException on null.
     */
    public final void bindDay(final Integer day, final SprintDaysStatus status, final SprintsEvent eventStart, final SprintsEvent eventEnd) {
        // Builds an id name from the day, such as "layout_task_3" for day 3, and looks it up at
        // run time. The layout is searched from the root view, so it need not be inside this card.
        final int resID = getResources().getIdentifier("layout_task_" + day.toString() , "id",  getContext().getPackageName());
        final ConstraintLayout rootLayout = (ConstraintLayout)getRootView().findViewById(resID);

        final MaterialTextView lblDay = (MaterialTextView) rootLayout.findViewById(R.id.lblDay);
        final MaterialTextView lblEvent = (MaterialTextView) rootLayout.findViewById(R.id.lblEvent);
        final MaterialTextView lblTime = (MaterialTextView) rootLayout.findViewById(R.id.lblTime);

        lblDay.setText(MeasurementFormatter.formatDay(day));

        // A start event takes precedence over an end event. A start event with no end time shows
        // its bare title; one with an end time gets the start_event prefix.
        if (eventStart != null || eventEnd != null) {
            lblEvent.setVisibility(VISIBLE);
            if (eventStart != null) {
                if (eventStart.getEndsAt() == null)
                    lblEvent.setText(eventStart.getTitle());
                else
                    lblEvent.setText(this.getContext().getString(R.string.start_event) + " " + eventStart.getTitle());
                String time = formatTime(eventStart.getStartsAt());
                // A midnight start is taken as "no time" and hides the label. An unparsable start
                // gives "", which shows an empty time label.
                if (!time.equals("00:00")) {
                    lblTime.setText(time);
                    lblTime.setVisibility(VISIBLE);
                } else {
                    lblTime.setVisibility(GONE);
                }
            } else {
                lblEvent.setText(this.getContext().getString(R.string.end_event)  + " " + eventEnd.getTitle());
                // For an end event, the time label is always shown, even for "00:00" or "".
                String time = formatTime(eventEnd.getEndsAt());
                lblTime.setText(time);
                lblTime.setVisibility(VISIBLE);
            }
        } else {
            lblEvent.setVisibility(GONE);
            lblTime.setVisibility(GONE);
        }
        // NAILED, FAILED and AVAILABLE cards are enabled and raised to elevation 4. Every other
        // status falls to the default branch: the card is disabled, flattened to elevation 1 and
        // drawn in the planning colors.
        switch (status) {
            case NAILED:
                this.setCardBackgroundColor(getContext().getColor(R.color.colorPathDayNail));
                lblDay.setTextColor(getContext().getColor(R.color.white));
                lblEvent.setTextColor(getContext().getColor(R.color.white));
                lblTime.setTextColor(getContext().getColor(R.color.white));
                this.setEnabled(true);
                this.setElevation(4);
                break;
            case FAILED:
                this.setCardBackgroundColor(getContext().getColor(R.color.colorPathDayFail));
                lblDay.setTextColor(getContext().getColor(R.color.white));
                lblEvent.setTextColor(getContext().getColor(R.color.white));
                lblTime.setTextColor(getContext().getColor(R.color.white));
                this.setEnabled(true);
                this.setElevation(4);
                break;
            case AVAILABLE:
                this.setCardBackgroundColor(getContext().getColor(R.color.colorPathDayAvailable));
                lblDay.setTextColor(getContext().getColor(R.color.black));
                lblEvent.setTextColor(getContext().getColor(R.color.black));
                lblTime.setTextColor(getContext().getColor(R.color.black));
                this.setEnabled(true);
                this.setElevation(4);
                break;
            default:
                this.setCardBackgroundColor(getContext().getColor(R.color.colorPathDayDisable));
                lblDay.setTextColor(getContext().getColor(R.color.sprint_day_planning));
                lblEvent.setTextColor(getContext().getColor(R.color.sprint_event_planning));
                lblTime.setTextColor(getContext().getColor(R.color.sprint_time_planning));
                this.setEnabled(false);
                this.setElevation(1);
                break;
        }
    }

}
