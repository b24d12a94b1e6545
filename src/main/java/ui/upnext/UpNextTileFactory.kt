/*
 * Builds the views the player asks for through PlayerViewFactory: a metadata panel for the current
 * content, and a clickable tile for each next video. Each tile is an UpNextTileView. A
 * FocusChangeListener resizes the tile's image when its focus changes, and a click passes the
 * tile's NextVideoModel back to the given handler.
 */
package ui.upnext

import android.view.View
import androidx.core.view.isVisible
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import com.bumptech.glide.Glide
import androidx.appcompat.content.res.AppCompatResources
import tv.upnext.UpNextMetadataView
import app.playback.model.BingeVideoMetadataModel
import app.model.NextVideoModel
import app.model.PlaybackModel
import app.classification.PlayerViewFactory
import upnext.UpNextSelectionHandler
import com.adobe.marketing.mobile.edge.identity.c_2

/**
 * Factory putting together up next tile parts provided by [PlayerViewFactory] provided instance
 * and call-site.
 */
class UpNextTileFactory(private val activity: BingeVideoPlayerActivity) : PlayerViewFactory {

    override fun createUpNextView(metaData: PlaybackModel): View {
        val view = UpNextMetadataView(activity)

        val title = metaData.contentModel.title
        val subTitle = metaData.contentModel.subtitle
        // The video metadata must be a BingeVideoMetadataModel, or this cast throws
        // ClassCastException.
        val isFeatureFilm = (metaData.contentModel.videoMetadata as BingeVideoMetadataModel).isFeatureFilm

        view.binding.titleTextView.isVisible = !isFeatureFilm

        // A feature film shows only its title, placed in the detail text view; any other content
        // shows its title in the title view and its subtitle in the detail view.
        if (isFeatureFilm) {
            view.binding.detailTextView.text = title
        } else {
            view.binding.titleTextView.text = title
            view.binding.detailTextView.text = subTitle
        }

        return view
    }

    override fun createTrayView(tileData: NextVideoModel, onClick: UpNextSelectionHandler): View {
        return UpNextTileView(activity).apply {
            binding.let {
                // The same placeholder drawable is shown while the image loads and if it fails to
                // load.
                Glide.with(context)
                    .load(tileData.nextContent.imageUrl)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.bg_no_image_placeholder))
                    .error(AppCompatResources.getDrawable(context, R.drawable.bg_no_image_placeholder))
                    .into(it.itemUpNextVideoTile)

                c_2.z(it.itemUpNextTileTitle, tileData.nextContent.title)

                // The description view is nullable in the binding, so it is filled only where the
                // layout has one.
                it.itemUpNextTileDescription?.let { tvView -> c_2.z(tvView, tileData.nextContent.subtitle) }

                c_2.z(it.itemUpNextEditorialText, tileData.nextContent.editorial)

                onFocusChangeListener = FocusChangeListener(owner = this, binding = it)

                setOnClickListener {
                    onClick(tileData)
                }
            }
        }
    }
}
