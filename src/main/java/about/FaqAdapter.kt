/*
 * Binds FaqQuestion items into item_faq rows and reports a tapped row's question through
 * onItemClicked. The row's FaqClickListener of kind 0 reads the holder's model at click time, not
 * at bind time.
 */
package about

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.adapter.BaseViewHolder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSTextView

class FaqAdapter(val onItemClicked: (FaqQuestion) -> Unit) : BaseListAdapter<FaqQuestion, FaqAdapter.FaqViewHolder>() {

    override fun createContentViewHolder(parent: RecyclerView): FaqViewHolder {
        return FaqViewHolder(parent)
    }

    inner class FaqViewHolder(parent: RecyclerView) :
        BaseViewHolder<FaqQuestion>(parent, R.layout.item_faq) {

        /**
         * The lookup is nullable, so show leaves the row's text unset rather than failing when the
         * layout has no such view.
         */
        val myBingeText: FSTextView? = itemView.findViewById(R.id.my_binge_text)

        init {
            itemView.setOnClickListener(FaqClickListener(0, this@FaqAdapter, this))
        }

        override fun show(model: FaqQuestion) {
            myBingeText?.apply {
                text = itemView.context.getString(model.getQuestion())
            }
        }
    }
}
