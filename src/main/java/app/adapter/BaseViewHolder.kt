/*
 * Gives recycler rows a stored model. Update records it and getModel returns it, while the attach
 * and recycle callbacks route to hide and releaseResources, which both do nothing here.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ModelView
import app.ui2.RecyclableHolder

abstract class BaseViewHolder<T : Any> : RecyclerView.ViewHolder, ModelView<T>, RecyclableHolder {

    /**
     * getModel throws if it is called before update has stored a model.
     */
    private lateinit var model: T

    /**
     * Inflates without attaching, since RecyclerView attaches row views itself.
     */
    constructor(parent: RecyclerView, @LayoutRes layoutId: Int) : this(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    constructor(view: View) : super(view)

    fun getModel(): T = model

    final override fun update(model: T) {
        this.model = model
    }

    final override fun hide() {
    }

    fun releaseResources() = Unit

    final override fun onAttached() = hide()

    final override fun onRecycled() = releaseResources()

}
