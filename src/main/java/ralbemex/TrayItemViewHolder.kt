/*
 * Wraps a BaseViewHolder as a leanback Presenter view holder sharing its item view.
 */
package ralbemex

import androidx.leanback.widget.Presenter
import app.menu.BaseViewHolder

class TrayItemViewHolder(val viewHolder: BaseViewHolder) : Presenter.ViewHolder(viewHolder.itemView) {
  companion object {
    val viewType = BaseViewHolder.viewType
  }
}
