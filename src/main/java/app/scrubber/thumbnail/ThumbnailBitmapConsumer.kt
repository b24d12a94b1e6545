/*
 * Shows a loaded thumbnail bitmap and makes the image visible, but only when its adapter position
 * equals the model's index minus one, for example position 4 for index 5.
 */
package app.scrubber.thumbnail

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.bif.ThumbnailModel
import io.reactivex.functions.Consumer

internal class ThumbnailBitmapConsumer(
    private val position: Int,
    private val model: ThumbnailModel,
    private val imageView: ImageView
) : Consumer<Bitmap> {
    override fun accept(t: Bitmap) {
        if (position == model.index - 1) {
            imageView.visibility = View.VISIBLE
            imageView.setImageBitmap(t)
        }
    }
}
