/*
 * Inflates item_article for each row, shows each article's title and passes a tap on the whole row
 * to listener. Assigning or editing items triggers no refresh, so the caller notifies the adapter
 * itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetArticlesModel

/** The knowledge tab's articles, one title a row; a tap goes to the listener. */
class KnowledgeAdapter : RecyclerView.Adapter<KnowledgeAdapter.ArticleHolder>() {
    var items: MutableList<ApiGetArticlesModel.Article> = arrayListOf()
    var listener: ArticleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false))

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        val article = items[position]
        holder.lblArticleTitle.text = article.title
        // The listener is looked up at tap time, so one set after binding still works. While it is
        // null, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onArticleClick(article) }
    }

    override fun getItemCount() = items.size

    class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lblArticleTitle: TextView = view.findViewById(R.id.lblArticleTitle)!!
    }
}
