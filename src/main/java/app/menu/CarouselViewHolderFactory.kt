/*
 * Supplies carousel view holders; the default createViewHolder delegates to
 * ContentItemViewHolder.create and passes the click callback through.
 */
package app.menu

import android.view.ViewGroup
import app.model.VideoContentModel

interface CarouselViewHolderFactory {
    /**
     * Instantiates a [ContentItemViewHolder].
     */
    fun createViewHolder(
        parent: ViewGroup,
        onClickEvent: (VideoContentModel) -> Unit
    ): ContentItemViewHolder {
        return ContentItemViewHolder.create(parent, onClickEvent)
    }
}
