/*
 * Leanback view holder that also serves as a ModelView. It can inflate its own layout, keeps the
 * last model given to update and sends show to the subclass's bind.
 */
package app.bravavio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.leanback.widget.Presenter
import app.ui2.ModelView

abstract class ModelViewHolder<T : Any>(
    view: View
) : Presenter.ViewHolder(view),
    ModelView<T> {

    constructor(
        parent: ViewGroup,
        @LayoutRes layoutRes: Int
    ) : this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    private lateinit var model: T


    override fun update(m: T) = Unit.also { model = m }

    /**
     * Throws if called before update, because model is lateinit.
     */
    fun getModel(): T = model

    // Subclasses draw the model in bind
    abstract fun bind(model: T)

    override fun show(model: T) = bind(model)

    override fun onAttached() = hide()

    override fun hide() = Unit

    final override fun onRecycled() = onReset()

    open fun onReset() = Unit
}
