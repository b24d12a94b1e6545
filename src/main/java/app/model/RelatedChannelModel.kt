package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Related Channel Model.
 *
 */
@Parcelize
data class RelatedChannelModel(
    val contents: List<VideoContentModel>?,
    override val title: String,
    override val id: BingeTrayItem,
    val imageUrl: String?,
    val imageUrlSelected: String?,
) : ItemRef, Parcelable
