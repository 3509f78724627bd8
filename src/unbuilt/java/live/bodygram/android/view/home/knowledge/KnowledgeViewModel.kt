package live.bodygram.android.view.home.knowledge

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

class KnowledgeViewModel(dataRepository: DataRepository) : BaseViewModel<Any>(dataRepository) {
    init {
        // created but never kept
        LiveEvent<Any?>()
        LiveEvent<Any?>()
    }
}
