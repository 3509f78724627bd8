/*
 * A single callback that receives the tapped article.
 */
package unnamed

import live.bodygram.android.dao.entity.ApiGetArticlesModel

/** Told by KnowledgeAdapter which article was tapped. */
interface ArticleClickListener {
    fun onArticleClick(article: ApiGetArticlesModel.Article)
}
