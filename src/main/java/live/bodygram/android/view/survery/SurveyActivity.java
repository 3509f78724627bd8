/*
 * Shows a survey one question per page, drawing a radio button for each option and sending the
 * chosen option through the view model as a new or edited answer. Each surveyState emission
 * replaces the question list and redraws the page at progressStep, which the Next and Previous
 * buttons move. currentQuestionId, set while a page is built, ties the group's check events,
 * markAnswerSent and clearSelection to one question. Those two methods update the question's
 * stored answer id and user-answer marks, and later checks are compared against them. The last
 * index is a finish page with no options, where checking rdbFinish enables Finish.
 */
package live.bodygram.android.view.survery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer;
import live.bodygram.android.dao.entity.SurveyOptionsItem;
import live.bodygram.android.dao.entity.SurveyQuestionsItem;

import unnamed.ContextAvailableListener;
import unnamed.SurveyBinding;

public final class SurveyActivity extends unnamed.BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Page index on which Previous is hidden and Back is shown.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Replaced as a whole by every surveyState emission; questions are found in it by id with a
     * linear scan.
     */
    public final ArrayList<SurveyQuestionsItem> questions = new ArrayList<>();
    /**
     * Changed by the Next and Previous buttons before each redraw; Next is hidden on the last
     * index and Previous on index 0.
     */
    public int progressStep = INITIAL_INDEX;
    /**
     * True when the page shows a saved or just-sent answer; showQuestion sets it from the options,
     * markAnswerSent after a send.
     */
    public boolean hasAnswer = false;
    public ApiReqSurveyAnswer mApiReqSurveyAnswer;
    public SurveyBinding binding;
    public int surveyIdSnapshot;
    /**
     * Id of the question on the current page, set only when a non-final page is built; the finish
     * page keeps the previous one.
     */
    public int currentQuestionId;
    /**
     * From the USER_LEVEL extra, or "" when absent; passed to loadSurvey.
     */
    public String userLevel = "";
    public final ViewModelLazy<SurveyViewModel> viewModel;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SurveyActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 16));
        // The view model is not created here; it is resolved on the first getViewModel(), after
        // onCreate has passed the creation extras.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SurveyViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    }

    /** Double-checked lazy creation, so exactly one manager is created. */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Goes through the dispatcher, so any registered back callbacks run before the default back
     * handling.
     */
    public static void callSuperOnBackPressed(SurveyActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public final ApiReqSurveyAnswer getMApiReqSurveyAnswer() {
        return mApiReqSurveyAnswer;
    }

    public final SurveyViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the first getViewModel() below.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());

        View rootView = getLayoutInflater().inflate(R.layout.activity_survey, null, false);
        binding = SurveyBinding.bind(rootView);
        ConstraintLayout root = binding.getRoot();

        setContentView(root);

        configureWindow();

        // Logs a survey_open event with value "called" on every creation, recreations included.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle eventParams = new Bundle();
        eventParams.putString("value", "called");
        analytics.logEvent("survey_open", eventParams);

        Bundle extras = getIntent().getExtras();
        String userLevelTemp = null;
        if (extras != null) {
            userLevelTemp = extras.getString("USER_LEVEL");
        }
        userLevel = userLevelTemp != null ? userLevelTemp : "";

        getViewModel().load(this);

        // CheckedListener case 2: Finish is enabled once the finish option is checked.
        binding.rdbFinish.setOnCheckedChangeListener((button, checked) -> binding.btnFinish.setEnabled(checked));

        // ClickListener cases 0 to 4: finish, next, previous, back and the error page's back.
        binding.btnFinish.setOnClickListener(view -> finish());

        // Pre-increment stores the new index before the page is drawn; from index 1, Next stores
        // and shows index 2.
        binding.btnNextQuestion.setOnClickListener(view -> showQuestion(++progressStep));

        binding.btnPreviousQuestion.setOnClickListener(view -> showQuestion(--progressStep));

        binding.btnBack.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

        // Fires for user checks, for a pre-checked button added while a page is built, and with
        // View.NO_ID after clearCheck.
        binding.rdgQuestions.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(checkedId));

        binding.layoutError.backButton.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

        // The observer is registered before the survey request starts, so the first state change
        // is not missed.
        // PlansObserver case 5: the questions are replaced, not appended.
        getViewModel().surveyState.observe(this, list -> {
            questions.clear();
            questions.addAll(list);
            // The maximum is the list size and showQuestion sets progress to index + 1, so index 0
            // of 5 questions shows 1 of 5.
            binding.progressSurveySteps.setMax(list.size());
            // Redraws the page the user was on, so a reload keeps the position.
            showQuestion(progressStep);
        });

        // Loads the current survey for the user's level.
        getViewModel().loadSurvey(this.userLevel);
    }

    /**
     * GroupCheckListener: a checked option is sent as the answer, or replaces the stored one. The
     * group also reports the pre-checked saved answer while a page is built; that one is not sent
     * again.
     */
    public final void onOptionChecked(int optionId) {
        SurveyQuestionsItem currentQuestion = null;
        // There is no break, so with duplicate ids the last match wins.
        for (SurveyQuestionsItem question : questions) {
            if (question.getId() != null && question.getId() == currentQuestionId) {
                currentQuestion = question;
            }
        }
        // NO_ID comes from clearCheck; returning here also covers a question with no options.
        if (optionId == View.NO_ID || currentQuestion == null || currentQuestion.getOptions() == null) {
            return;
        }
        // Checking the option that is already the stored answer sends nothing.
        for (SurveyOptionsItem option : currentQuestion.getOptions()) {
            if (option.getId() != null && option.getId() == optionId && option.isUserAnswer()) {
                return;
            }
        }
        // Example: option 12 on question 3 gives "/options/12" and "/questions/3", with the
        // response IRI taken from the view model.
        mApiReqSurveyAnswer = new ApiReqSurveyAnswer("/options/" + optionId, getViewModel().getResponseIri(), "/questions/" + currentQuestionId);
        // A non-zero answer id means the question already has a stored answer, which is edited by
        // that id; zero means none yet, so a new one is submitted. markAnswerSent stores the id,
        // so a second choice on the same question becomes an edit.
        if (currentQuestion.getAnswerId() != 0) {
            getViewModel().editChoiceAnswer(currentQuestion.getAnswerId(), optionId, mApiReqSurveyAnswer);
        } else {
            getViewModel().submitChoiceAnswer(optionId, mApiReqSurveyAnswer);
        }
    }

    /**
     * Resets the answer flag and old buttons, sets the bar, button visibility and titles, then
     * either shows the finish page at the last index or builds one button per option of that
     * question; index must be within the question list.
     */
    public final void showQuestion(int index) {
        hasAnswer = false;
        binding.rdgQuestions.removeAllViews();
        binding.progressSurveySteps.setProgress(index + 1);

        if (index == INITIAL_INDEX) {
            binding.btnPreviousQuestion.setVisibility(View.INVISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
        } else {
            binding.btnPreviousQuestion.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.GONE);
        }
        // Last index: Next hidden and Finish shown; checking rdbFinish enables Finish.
        if (index == questions.size() - 1) {
            binding.btnNextQuestion.setVisibility(View.INVISIBLE);
            binding.btnFinish.setVisibility(View.VISIBLE);
        } else {
            binding.btnNextQuestion.setVisibility(View.VISIBLE);
            binding.btnFinish.setVisibility(View.INVISIBLE);
        }

        if (index == questions.size() - 1) {
            binding.lblQuestionTitle.setText(getString(R.string.survey_finish_message));
            binding.lblTitle.setText(
                    (getString(R.string.question) + " ") + (questions.size() + " " + (getString(R.string.from) + " ")) + questions.size()
            );
            binding.rdbFinish.setVisibility(View.VISIBLE);
        } else {
            // Next stays off until the page shows a saved answer below or markAnswerSent reports a
            // send.
            binding.btnNextQuestion.setEnabled(false);
            binding.btnFinish.setVisibility(View.INVISIBLE);
            // Unchecking fires the rdbFinish listener, which disables Finish, so coming back to
            // the finish page needs a fresh check.
            binding.rdbFinish.setChecked(false);
            binding.rdbFinish.setVisibility(View.GONE);

            // One params object is shared by every button on this page.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,
                    (int) getResources().getDimension(R.dimen.large_margin),
                    0, 0);

            binding.lblQuestionTitle.setText(questions.get(index).getText());
            binding.lblTitle.setText(
                    (getString(R.string.question) + " ") + ((index + 1) + " " + (getString(R.string.from) + " ")) + questions.size()
            );

            currentQuestionId = questions.get(index).getId();
            // Snapshot of the view model's currentIndex taken when this page is built.
            surveyIdSnapshot = getViewModel().currentIndex;

            Iterable<SurveyOptionsItem> options = questions.get(index).getOptions();
            if (options != null) {
                for (SurveyOptionsItem item : options) {
                    MaterialRadioButton radio = new MaterialRadioButton(this);

                    // The button id is the option id, so the group's checkedId in onOptionChecked
                    // is an option id; ids must be distinct within a question.
                    radio.setId(item.getId());
                    radio.setLayoutParams(params);
                    radio.setBackground(getDrawable(R.drawable.selector_survey_option_background));
                    // No radio circle is drawn; the selector background alone shows which option
                    // is checked.
                    radio.setButtonDrawable(null);
                    radio.setText(item.getText() == null ? "" : item.getText());
                    radio.setTextColor(getColor(R.color.color_survey_text));
                    radio.setPadding(
                            (int) radio.getResources().getDimension(R.dimen.extra_margin),
                            (int) radio.getResources().getDimension(R.dimen.medium_margin),
                            (int) radio.getResources().getDimension(R.dimen.extra_margin),
                            (int) radio.getResources().getDimension(R.dimen.medium_margin)
                    );
                    radio.setTypeface(ResourcesCompat.getFont(this, R.font.sans_normal));
                    radio.setGravity(Gravity.CENTER);
                    // Adding a checked button makes the group report its id at once, which reaches
                    // onOptionChecked while the page is still being built.
                    if (item.isUserAnswer()) {
                        radio.setChecked(true);
                        hasAnswer = true;
                    }
                    binding.rdgQuestions.addView(radio);
                }
            }
            if (hasAnswer) {
                binding.btnNextQuestion.setEnabled(true);
            }
        }
    }

    /**
     * Restores the step bar, shows a toast, enables Next, stores answerId so later choices edit
     * it, then moves the user-answer mark to optionId. Example: options 10 and 11 with 10 marked,
     * sent for 11, leaves 10 unmarked and 11 marked; an optionId not in the list leaves all
     * unmarked.
     */
    public final void markAnswerSent(int answerId, int optionId) {
        hideLoading();
        showMessage(R.string.survey_answer_sent_successful);
        binding.btnNextQuestion.setEnabled(true);
        hasAnswer = true;

        SurveyQuestionsItem currentQuestion = null;
        Iterator<SurveyQuestionsItem> questionIterator = questions.iterator();
        while (true) {
            if (questionIterator.hasNext()) {
                SurveyQuestionsItem question = questionIterator.next();
                Integer questionId = question.getId();
                // The first match ends the scan.
                if (questionId != null && questionId == this.currentQuestionId) {
                    currentQuestion = question;
                    break;
                }
            } else {
                break;
            }
        }

        if (currentQuestion != null) {
            currentQuestion.setAnswerId(answerId);

            Iterable<SurveyOptionsItem> options = currentQuestion.getOptions();
            if (options != null) {
                

                // Every mark is cleared first, so at most one option ends up marked.
                for (SurveyOptionsItem item : options) {
                    SurveyOptionsItem option = item;
                    if (option != null) {
                        option.setUserAnswer(false);
                    }
                }
            }

            SurveyOptionsItem currentOption = null;
            Iterable<SurveyOptionsItem> updatedOptions = currentQuestion.getOptions();
            if (updatedOptions != null) {
                Iterator<SurveyOptionsItem> optionIterator = updatedOptions.iterator();

                while (true) {
                    if (!optionIterator.hasNext()) {
                        break;
                    }

                    SurveyOptionsItem option = optionIterator.next();
                    if (option != null) {
                        Integer id = option.getId();
                        if (id != null && id == optionId) {
                            currentOption = option;
                            break;
                        }
                    }
                }

                if (currentOption != null) {
                    currentOption.setUserAnswer(true);
                }
            }
        }
    }

    /**
     * Clears every user-answer mark on the current question, then the group's check, which reports
     * NO_ID and is ignored by onOptionChecked; the stored answer id is kept.
     */
    public final void clearSelection() {
        hideLoading();
        hasAnswer = false;
        SurveyQuestionsItem currentQuestion = null;
        Iterator<SurveyQuestionsItem> questionIterator = questions.iterator();
        while (true) {
            if (questionIterator.hasNext()) {
                SurveyQuestionsItem question = questionIterator.next();
                Integer questionId = question.getId();
                if (questionId != null && questionId == this.currentQuestionId) {
                    currentQuestion = question;
                    break;
                }
            } else {
                break;
            }
        }

        if (currentQuestion != null) {
            Iterable<SurveyOptionsItem> options = currentQuestion.getOptions();
            if (options != null) {
                

                for (SurveyOptionsItem item : options) {
                    SurveyOptionsItem option = item;
                    if (option != null) {
                        option.setUserAnswer(false);
                    }
                }
            }
        }

        binding.rdgQuestions.clearCheck();
    }

    /**
     * Hides the step bar while work is pending; hideLoading shows it again.
     */
    public final void showLoading(boolean visible) {
        binding.progressSurveySteps.setVisibility(View.GONE);
    }

    public final void hideLoading() {
        binding.progressSurveySteps.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the page for the error layout, whose back button goes back through the dispatcher; an
     * exception part-way is dropped, leaving the views as far as they got.
     */
    public final void onError(Throwable error) {
        hideLoading();
        try {
            binding.progressSurveySteps.setVisibility(View.GONE);
            binding.scrollViewContent.setVisibility(View.GONE);
            binding.btnNextQuestion.setVisibility(View.GONE);
            binding.btnPreviousQuestion.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);
            binding.layoutError.getRoot().setVisibility(View.VISIBLE);
            binding.layoutError.lblErrorMessage.setText(R.string.ERR_SERVER_NOT_RESPONSE);
            binding.layoutError.backButton.setText(getString(R.string.back));
        } catch (Exception e) {
            // Failures while showing the error screen are ignored.
        }
    }

    public final void showMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with setExtras in onCreate.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
