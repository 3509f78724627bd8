package live.bodygram.android.view.signin

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel

/**
 * The sign-in host's model; the two steps keep their own models, so it holds nothing of its own.
 */
class SignInViewModel(repository: DataRepository) : BaseViewModel<SignInActivity>(repository)
