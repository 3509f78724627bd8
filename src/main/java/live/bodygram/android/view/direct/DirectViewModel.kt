/*
 * A view model with no members of its own, typed to an ErrorAwareView and built on the
 * DataRepository.
 */
package live.bodygram.android.view.direct

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.ErrorAwareView

class DirectViewModel(
    dataRepository: DataRepository
) : BaseViewModel<ErrorAwareView>(dataRepository) {

}
