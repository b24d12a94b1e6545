/*
 * A parcelable, titled category that is referenced by id and carries an optional list of video
 * contents.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RelatedCategoryModel(
    val contents: List<VideoContentModel>?,
    override val title: String,
    override val id: BingeTrayItem,
) : ItemRef, Parcelable
