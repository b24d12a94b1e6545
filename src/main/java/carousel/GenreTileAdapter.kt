/*
 * Builds a GenreTileViewHolder for each tile in a row and gives every holder the same click
 * callback, held as a (Content) -> Unit.
 */
package carousel

import android.view.ViewGroup
import au.com.velsarex.common.carousel.tv.ContentClickCallback
import au.com.velsarex.network.model.home.Content
import app.bravavio.BasePresenter
import app.bravavio.ModelViewHolder

/**
 * Adapter used to build tiles inside a row
 */
class GenreTileAdapter(onItemClick: ContentClickCallback) : BasePresenter() {

    val onItemClick: (Content) -> Unit = onItemClick

    override fun createHolder(parent: ViewGroup): ModelViewHolder = GenreTileViewHolder(parent, onItemClick)
}
