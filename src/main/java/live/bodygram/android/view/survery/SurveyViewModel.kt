package live.bodygram.android.view.survery

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer
import live.bodygram.android.dao.entity.Survey
import live.bodygram.android.dao.entity.SurveyQuestionsItem
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

class SurveyViewModel(dataRepository: DataRepository) : BaseViewModel<SurveyActivity>(dataRepository) {

    /** The questions of the user's level, then one empty item for the finish page (PlansObserver case 5). */
    @JvmField
    val surveyState = LiveEvent<ArrayList<SurveyQuestionsItem>>()

    @JvmField
    var currentIndex = 0

    /** The IRI of the user's response to the current survey, which every answer names. */
    var responseIri: String? = null

    fun load(view: SurveyActivity) {
        attachView(view)
    }

    /** SurveyConsumer case 6: the survey is loaded; its questions of this level get the user's answers. */
    fun loadSurvey(level: String) {
        view.showLoading(true)
        disposables.addAll(
            repository.getCurrentSurvey().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    fetchSurveyResponses(this, it, level)
                }, {
                    view.onError(it)
                })
        )
    }

    fun submitChoiceAnswer(optionId: Int, answer: ApiReqSurveyAnswer) {
        view.showLoading(true)
        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // is only touched from the UI thread.
        disposables.addAll(
            repository.sendSingleChoiceAnswer(answer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.markAnswerSent(it.id ?: 0, optionId)
                }, {
                    view.clearSelection()
                    view.showMessage(R.string.ERR_SERVER_NOT_RESPONSE)
                })
        )
    }

    /**
     * answerId identifies the stored answer being replaced; optionId is handed back to the view to
     * mark the new choice.
     */
    fun editChoiceAnswer(answerId: Int, optionId: Int, answer: ApiReqSurveyAnswer) {
        view.showLoading(true)
        disposables.addAll(
            repository.editSingleChoiceAnswer(answerId, answer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.markAnswerSent(answerId, optionId)
                }, {
                    view.clearSelection()
                    view.showMessage(R.string.ERR_SERVER_NOT_RESPONSE)
                })
        )
    }

    companion object {

        /**
         * Takes the model explicitly, so it can be called without an instance. The user's answers
         * mark their options, so a revisited question shows its choice.
         */
        fun fetchSurveyResponses(model: SurveyViewModel, survey: Survey, type: String) {

            model.view.showLoading(true)

            model.disposables.addAll(
                model.repository.getUserSurveyResponse()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        model.responseIri = "/responses/${response.id}"
                        // An empty level (no USER_LEVEL extra) keeps every question.
                        val questions = ArrayList(survey.questions.orEmpty().filter { question ->
                            type.isEmpty() || question.levels.isNullOrEmpty() || question.levels.any { it.name == type }
                        }.sortedBy { it.position ?: 0 })
                        for (answer in response.answers.orEmpty()) {
                            val question = questions.firstOrNull { it.id == answer.question?.id } ?: continue
                            question.answerId = answer.id ?: 0
                            question.options?.forEach { it.isUserAnswer = it.id == answer.option?.id }
                        }
                        // The last item is the finish page.
                        questions.add(SurveyQuestionsItem())
                        model.view.hideLoading()
                        model.surveyState.value = questions
                    }, {
                       model.view.onError(it)
                    })
            )
        }
    }
}
