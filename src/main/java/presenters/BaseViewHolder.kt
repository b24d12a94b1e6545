/*
 * Subclasses implement bind for an item of any type; getContext gives the context of the holder's
 * view.
 */
package presenters

import android.content.Context
import android.view.View
import androidx.leanback.widget.Presenter

/**
 * A presenter's holder that shows the item it is given.
 */
abstract class BaseViewHolder(view: View) : Presenter.ViewHolder(view) {

    abstract fun bind(item: Any)

    fun getContext(): Context = view.context
}
