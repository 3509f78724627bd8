package live.bodygram.android.view.survery

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqSurveyAnswer
import live.bodygram.android.dao.entity.Survey
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

class SurveyViewModel(dataRepository: DataRepository) : BaseViewModel<SurveyActivity>(dataRepository) {

    val disposables = LiveEvent<Disposable>()

    private val events = LiveEvent<Any>()

    var position = 0

    fun submitChoiceAnswer(questionId: Int, answer: ApiReqSurveyAnswer) {
        view.showLoading(true)
        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // is only touched from the UI thread.
        compositeDisposable.addAll(
            repository.sendSingleChoiceAnswer(answer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.onAnswerSuccess(questionId)
                }, {
                   view.onErrorOccurred(questionId)
                })
        )
    }

    /**
     * answerId identifies the stored answer being replaced; questionId is only handed back to the
     * view to route the result.
     */
    fun editChoiceAnswer(answerId: Int, questionId: Int, answer: ApiReqSurveyAnswer) {
        view.showLoading(true)
        compositeDisposable.addAll(
            repository.editSingleChoiceAnswer(answerId, answer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.onAnswerEditSuccess(questionId)
                }, {
                   view.onAnswerEditFailed(questionId)
                })
        )
    }

    companion object {

        /**
         * Takes the model explicitly, so it can be called without an instance. On failure the view
         * still gets the survey's age, weight and height.
         */
        fun fetchSurveyResponses(model: SurveyViewModel, survey: Survey, type: String) {

            model.view.showLoading(true)

            model.compositeDisposable.addAll(
                model.repository.getUserSurveyResponse()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({

                        model.view.viewSurvey(it, survey, type)

                    }, {
                       // A throwable without a message is passed on as an empty string rather than
                       // null.
                       model.view.viewErrorOccurred(it.message.orEmpty(), age = survey.questions.age, weight = survey.questions.weight, height = survey.questions.height)
                    })
            )
        }
    }


}
