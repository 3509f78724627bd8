package live.bodygram.android.view.splash.intro_survey

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.SplashView

/**
 * Holds no state of its own; it only ties the base model to SplashView. The survey's steps keep
 * their answers in the composition and send none of them.
 */
class IntroSurveyViewModel(repository: DataRepository) : BaseViewModel<SplashView>(repository) {

    /**
     * The user went through all four steps: the stored flag tells the later starts that the
     * survey was seen, so it is not shown again.
     */
    fun setIntroSurveyVisited() {
        preferences.setIntroSurveyVisitedBefore(true)
    }
}
