/*
 * Holds shared definitions for Android TV home-screen preview channels: column projections for
 * channel and program queries, a card width read from a dimension resource, and a builder for a
 * preview channel. Each member stands alone, so callers use whichever projection matches the table
 * they query.
 */
package app.tv.channel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.TvContractCompat
import app.ui2.UiUtils
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.main.MainActivity

/**
 * TV channel utility functions.
 */
object TvChannelHelper {

    /**
     * The array order fixes the cursor indices: 0 is the row ID, 1 the display name and 2 the
     * browsable flag.
     */
    val PREVIEW_CHANNEL_PROJECTION = arrayOf(
        TvContractCompat.Channels._ID,
        TvContractCompat.Channels.COLUMN_DISPLAY_NAME,
        TvContractCompat.Channels.COLUMN_BROWSABLE
    )

    @SuppressLint("RestrictedApi")
    val PREVIEW_PROGRAM_PROJECTION = arrayOf(
        TvContractCompat.Programs._ID,
        TvContractCompat.Programs.COLUMN_TITLE,
        TvContractCompat.Programs.COLUMN_POSTER_ART_URI
    )

    /**
     * Read once, when the object is first accessed.
     */
    val cardWidth = UiUtils.DisplayUtils.getDimensionPixelSize2(R.dimen.recommendation_tile_image_width)

    /**
     * Builds a preview channel named [channelName] whose app link opens the main screen.
     */
    fun buildPreviewChannel(context: Context, channelName: String): Channel {
        // The app link is the main-activity intent serialized with the intent scheme, so the
        // launcher can rebuild that intent from the URI.
        return Channel.Builder()
            .setType(TvContractCompat.Channels.TYPE_PREVIEW)
            .setAppLinkColor(context.getColor(R.color.colorAccent))
            .setDisplayName(channelName)
            .setAppLinkIntentUri(
                Uri.parse(
                    MainActivity.newIntent(
                        context,
                        null
                    ).toUri(Intent.URI_INTENT_SCHEME)
                )
            )
            .build()
    }
}
