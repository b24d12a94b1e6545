/*
 * Inflates the card layout into the given card view and builds a holder from its badge and
 * thumbnail images. It fails fast when either image is absent.
 */
package app.carousel

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import app.databinding.CarouselCardViewHolder

import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.CarouselImageCardView

class CarouselCardViewHolderFactory(private val context: Context,
                                    private  val view: CarouselImageCardView): () -> CarouselCardViewHolder {

    override fun invoke(): CarouselCardViewHolder {
        val cardPartView =  LayoutInflater.from(context).inflate(R.layout.layout_carousel_card_view, view, false)
        view.addView(cardPartView)

        val imageBadge = cardPartView.findViewById<ImageView>(R.id.tileBadgeThumbnail)
        // The thumbnail is looked up only when the badge was found, so a missing badge is the one
        // reported even if both are absent.
        val imageThumbnail = imageBadge?.let { cardPartView.findViewById<ImageView>(R.id.tileImageThumbnail) }
        if (imageBadge != null && imageThumbnail != null) {
            // The cast throws ClassCastException unless the inflated root is a FrameLayout.
            cardPartView as FrameLayout
            return CarouselCardViewHolder(imageBadge, imageThumbnail)
        } else {
            val missingId = if (imageBadge == null) {
                R.id.tileBadgeThumbnail
            } else {
                R.id.tileImageThumbnail
            }
            throw NullPointerException("Missing required view with ID: "
                    + cardPartView!!.resources.getResourceName(missingId))
        }
    }
}
