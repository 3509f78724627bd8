package live.bodygram.android.view.splash.intro_survey

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.SplashView

/**
 * Holds no state of its own; it only ties the base model to SplashView.
 */
class IntroSurveyViewModel(repository: DataRepository) : BaseViewModel<SplashView>(repository)
