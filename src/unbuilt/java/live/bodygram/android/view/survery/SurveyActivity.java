package live.bodygram.android.view.survery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer;
import live.bodygram.android.dao.entity.SurveyOptionsItem;
import live.bodygram.android.dao.entity.SurveyQuestionsItem;

import unnamed.AnalyticsHolder;
import unnamed.BaseActivity;
import unnamed.CheckedListener;
import unnamed.ClassRefFactory;
import unnamed.ClickListener;
import unnamed.DateUtils;
import unnamed.FirebaseAppHolder;
import unnamed.FontLoader;
import unnamed.GroupCheckListener;
import unnamed.IterableExtensionsKt;
import unnamed.PlansObserver;
import unnamed.ReceiptLayoutBinding;
import unnamed.SurveyBinding;
import unnamed.SurveyConsumer;
import unnamed.SurveyErrorConsumer;
import unnamed.SurveyProducer;
import unnamed.UnitValue;

/**
 * Steps through survey questions one per page; the last index is a finish page with no options.
 */
@AndroidEntryPoint
public final class SurveyActivity extends unnamed.BaseActivity {

    public static final int INITIAL_INDEX = 0;
    public final ArrayList<SurveyQuestionsItem> questions = new ArrayList<>();
    public int progressStep = INITIAL_INDEX;
    public boolean hasAnswer = false;
    public ApiReqSurveyAnswer mApiReqSurveyAnswer;
    public SurveyBinding binding;
    public int surveyIdSnapshot;
    public int currentQuestionId;
    public String userLevel = "";
    public final ReceiptLayoutBinding viewModel = new ReceiptLayoutBinding(
            unnamed.ClassRefFactory.factory.getKotlin(SurveyViewModel.class), new SurveyProducer(this, 1), new SurveyProducer(this, 0), new SurveyProducer(this, 2));

    /**
     * Static bridge that lets helper objects reach the base class back handling.
     */
    public static void callSuperOnBackPressed(SurveyActivity activity) {
        activity.super$onBackPressed();
    }

    public final ApiReqSurveyAnswer getMApiReqSurveyAnswer() {
        return mApiReqSurveyAnswer;
    }

    public final SurveyViewModel getViewModel() {
        return (SurveyViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_survey, null, false);
        binding = SurveyBinding.bind(rootView);
        ConstraintLayout root = binding.getRoot();

        setContentView(root);

        afterSetContentView();

        // The shared analytics instance is created on first use.
        if (AnalyticsHolder.analytics == null) {
            // Checked again under the lock so only one thread creates the shared analytics
            // instance.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseAppHolder app = FirebaseAppHolder.getInstance();
                    app.validate();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.context);
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        Bundle eventParams = new Bundle();
        eventParams.putString("value", "called");
        analytics.logEvent("survey_open", eventParams);

        Bundle extras = getIntent().getExtras();
        String userLevelTemp = null;
        if (extras != null) {
            userLevelTemp = extras.getString("USER_LEVEL");
        }
        // userLevel is never null; it is empty when the USER_LEVEL extra is missing.
        userLevel = userLevelTemp != null ? userLevelTemp : "";

        getViewModel().load(this);

        binding.rdbFinish.setOnCheckedChangeListener(new CheckedListener(this, 2));

        binding.btnFinish.setOnClickListener(new ClickListener(this, 0));

        binding.btnNextQuestion.setOnClickListener(new ClickListener(this, 1));

        binding.btnPreviousQuestion.setOnClickListener(new ClickListener(this, 2));

        binding.btnBack.setOnClickListener(new ClickListener(this, 3));

        binding.rdgQuestions.setOnCheckedChangeListener(new GroupCheckListener(this));

        binding.layoutError.backButton.setOnClickListener(new ClickListener(this, 4));

        // The observer is registered before the survey request starts, so the first state change
        // is not missed.
        getViewModel().surveyState.observe(this, new PlansObserver(this, 5));

        // Loads the current survey for the user's level.
        SurveyViewModel model = getViewModel();
        String level = this.userLevel;
        ((SurveyActivity) model.getView()).showLoading(true);
        // Kept in the view model's disposables so the request can be disposed with the model.
        model.disposables.addAll(model.repository.getCurrentSurvey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SurveyConsumer(model, level, 6), new SurveyErrorConsumer(model, 2)));
    }

    /**
     * index runs from 0 to questions.size() - 1; the last index shows the finish message instead
     * of options.
     */
    public final void showQuestion(int index) {
        hasAnswer = false;
        binding.rdgQuestions.removeAllViews();
        // Progress is one-based: index 0 shows step 1.
        binding.progressSurveySteps.setProgress(index + 1);

        if (index == INITIAL_INDEX) {
            binding.btnPreviousQuestion.setVisibility(View.INVISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
        } else {
            binding.btnPreviousQuestion.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.GONE);
        }
        // On the last page Finish replaces Next.
        if (index == questions.size() - 1) {
            binding.btnNextQuestion.setVisibility(View.INVISIBLE);
            binding.btnFinish.setVisibility(View.VISIBLE);
        } else {
            binding.btnNextQuestion.setVisibility(View.VISIBLE);
            binding.btnFinish.setVisibility(View.INVISIBLE);
        }

        if (index == questions.size() - 1) {
            binding.lblQuestionTitle.setText(getString(R.string.survey_finish_message));
            // The finish page reads "question N from N", with N the question count.
            binding.lblTitle.setText(
                    (getString(R.string.question) + " ") + (questions.size() + " " + (getString(R.string.from) + " ")) + questions.size()
            );
            binding.rdbFinish.setVisibility(View.VISIBLE);
        } else {
            // Next stays disabled until an option is found already answered or an answer is
            // confirmed.
            binding.btnNextQuestion.setEnabled(false);
            binding.btnFinish.setVisibility(View.INVISIBLE);
            binding.rdbFinish.setChecked(false);
            binding.rdbFinish.setVisibility(View.GONE);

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
            // Records the view model's current index alongside the question id shown.
            surveyIdSnapshot = getViewModel().currentIndex;

            Iterable<SurveyOptionsItem> options = questions.get(index).getOptions();
            if (options != null) {
                for (SurveyOptionsItem item : options) {
                    MaterialRadioButton radio = new MaterialRadioButton(this);

                    radio.setId(item != null ? item.getId() : null);
                    radio.setLayoutParams(params);
                    radio.setBackground(getDrawable(R.drawable.selector_survey_option_background));
                    radio.setButtonDrawable(null);
                    radio.setText(item.getText() == null ? "" : item.getText());
                    radio.setTextColor(DateUtils.getColor(this, R.color.color_survey_text));
                    radio.setPadding(
                            (int) radio.getResources().getDimension(R.dimen.extra_margin),
                            (int) radio.getResources().getDimension(R.dimen.medium_margin),
                            (int) radio.getResources().getDimension(R.dimen.extra_margin),
                            (int) radio.getResources().getDimension(R.dimen.medium_margin)
                    );
                    radio.setTypeface(FontLoader.load(this, R.font.sans_normal));
                    radio.setGravity(Gravity.CENTER);
                    // A previously saved answer is pre-checked and counts as answered, so
                    // revisiting a question keeps Next enabled.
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
     * Called after an answer is accepted; updates the local copy so that at most one option of the
     * current question is marked as the user's answer.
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
                // The boxed id is unboxed, so ids are compared by value; questions without an id
                // never match.
                if (questionId != null && questionId == this.currentQuestionId) {
                    currentQuestion = question;
                    break;
                }
            } else {
                break;
            }
        }

        // If no question matches currentQuestionId, only the buttons and flag change.
        if (currentQuestion != null) {
            currentQuestion.setAnswerId(answerId);

            Iterable<SurveyOptionsItem> options = currentQuestion.getOptions();
            if (options != null) {
                ArrayList<UnitValue> results = new ArrayList<>(IterableExtensionsKt.collectionSizeOrDefault(options, 10));

                for (SurveyOptionsItem item : options) {
                    SurveyOptionsItem option = item;
                    if (option != null) {
                        // Every option is cleared first, so the previous answer does not stay
                        // marked.
                        option.setUserAnswer(false);
                    }
                    results.add(UnitValue.INSTANCE);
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
                        // Only the first option with the given id is marked.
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
     * Drops the current question's answer locally and unchecks the radio group; Next is not
     * re-disabled here.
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
                ArrayList<UnitValue> results = new ArrayList<>(IterableExtensionsKt.collectionSizeOrDefault(options, 10));

                for (SurveyOptionsItem item : options) {
                    SurveyOptionsItem option = item;
                    if (option != null) {
                        option.setUserAnswer(false);
                    }
                    results.add(UnitValue.INSTANCE);
                }
            }
        }

        binding.rdgQuestions.clearCheck();
    }

    @Override
    public final void showLoading(boolean visible) {
        // The step progress bar is hidden while loading and shown again in hideLoading.
        super.showLoading(visible);
        binding.progressSurveySteps.setVisibility(View.GONE);
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
        binding.progressSurveySteps.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Object error) {
        // Replaces the question content and navigation buttons with the error layout; its back
        // button is wired in onCreate.
        hideLoading();
        try {
            binding.progressSurveySteps.setVisibility(View.GONE);
            binding.scrollViewContent.setVisibility(View.GONE);
            binding.btnNextQuestion.setVisibility(View.GONE);
            binding.btnPreviousQuestion.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.GONE);
            binding.layoutError.getRoot().setVisibility(View.VISIBLE);
            binding.layoutError.lblErrorMessage.setText(getErrorMessage(error));
            binding.layoutError.backButton.setText(getString(R.string.back));
        } catch (Exception e) {
            // Failures while showing the error screen are ignored.
        }
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

}
