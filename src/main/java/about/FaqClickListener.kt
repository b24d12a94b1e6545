package about

import android.view.View
import app.model.NextVideoModel

class FaqClickListener(
    val kind: Int,
    val owner: Any,
    val item: Any
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 is an FAQ item click, any other kind forwards a model's data to a click callback
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> (owner as FaqAdapter).onItemClicked.invoke((item as FaqAdapter.FaqViewHolder).getModel())
            else -> (owner as ((Any?) -> Unit)).invoke((item as NextVideoModel).nextContent)
        }
    }
}
