package app.carousel2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter

import au.com.velsarex.ares.tv.R

class CarouselHeaderPresenter : RowHeaderPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Items that are not a Row, or that have no header, clear the text to null rather than
        // keeping the previous row's title.
        val header = (item as? Row)?.headerItem
        viewHolder?.view?.findViewById<TextView>(R.id.standard_carousel_header_text)?.text =
            header?.name
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_standard_carousel_row_header, parent, false)

        return RowHeaderPresenter.ViewHolder(view)
    }
}
