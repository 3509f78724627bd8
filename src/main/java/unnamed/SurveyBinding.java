/*
 * Finds the survey layout's views by id once and keeps each one in a typed field. bind fills an
 * array in a fixed order, and the constructor casts each slot into its field. The error page is
 * bound by ErrorPage.bind, with its lookups starting from its own container. A missing id throws
 * NullPointerException naming the resource, so a change to the layout fails at bind rather than
 * later on.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/** View binding of activity_survey: the question page, its navigation buttons and the error page. */
public final class SurveyBinding {
    private final ConstraintLayout root;
    public final Button btnBack;
    public final Button btnFinish;
    public final Button btnNextQuestion;
    public final Button btnPreviousQuestion;
    public final ErrorPage layoutError;
    public final TextView lblQuestionTitle;
    public final TextView lblTitle;
    public final ProgressBar progressSurveySteps;
    public final RadioButton rdbFinish;
    public final RadioGroup rdgQuestions;
    /**
     * Kept as a plain View, so any view type may carry this id without a cast.
     */
    public final View scrollViewContent;

    /**
     * The slot numbers follow the id array in bind. The error page has no slot, so
     * lblQuestionTitle sits at 4, not 5. Adding a view means changing both lists in the same
     * position.
     */
    private SurveyBinding(ConstraintLayout root, View[] views, ErrorPage layoutError) {
        this.root = root;
        this.btnBack = (Button) views[0];
        this.btnFinish = (Button) views[1];
        this.btnNextQuestion = (Button) views[2];
        this.btnPreviousQuestion = (Button) views[3];
        this.layoutError = layoutError;
        this.lblQuestionTitle = (TextView) views[4];
        this.lblTitle = (TextView) views[5];
        this.progressSurveySteps = (ProgressBar) views[6];
        this.rdbFinish = (RadioButton) views[7];
        this.rdgQuestions = (RadioGroup) views[8];
        this.scrollViewContent = views[9];
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SurveyBinding bind(View root) {
        // Ten ids, at indices 0 to 9, matching the constructor's slots.
        int[] ids = {R.id.btnBack, R.id.btnFinish, R.id.btnNextQuestion, R.id.btnPreviousQuestion, R.id.lblQuestionTitle,
                R.id.lblTitle, R.id.progressSurveySteps, R.id.rdbFinish, R.id.rdgQuestions, R.id.scrollViewContent};
        View[] views = new View[ids.length];
        for (int index = 0; index < ids.length; index++) {
            // findChildViewById searches the root's descendants, and the loop throws at the first
            // id it cannot find.
            views[index] = ViewBindings.findChildViewById(root, ids[index]);
            if (views[index] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[index])));
            }
        }
        // The error container is checked after the ten views, and it must exist before its own
        // children can be bound.
        View layoutError = ViewBindings.findChildViewById(root, R.id.layoutError);
        if (layoutError == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.layoutError)));
        }
        // The root must be a ConstraintLayout, or this cast throws.
        return new SurveyBinding((ConstraintLayout) root, views, ErrorPage.bind(layoutError));
    }

    /** The error page: what went wrong and a button back out of the survey. */
    public static final class ErrorPage {
        private final View root;
        public final Button backButton;
        public final TextView lblErrorMessage;

        private ErrorPage(View root, Button backButton, TextView lblErrorMessage) {
            this.root = root;
            this.backButton = backButton;
            this.lblErrorMessage = lblErrorMessage;
        }

        public View getRoot() {
            return root;
        }

        /**
         * id is set before each lookup, so the final throw names the view that was missing:
         * backButton if the first lookup fails, or lblErrorMessage if the second does.
         */
        static ErrorPage bind(View root) {
            int id = R.id.backButton;
            Button backButton = ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = R.id.lblErrorMessage;
                TextView lblErrorMessage = ViewBindings.findChildViewById(root, id);
                if (lblErrorMessage != null) {
                    return new ErrorPage(root, backButton, lblErrorMessage);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
    }
}
