/*
 * Holds the display attributes of a home content item, decoded from JSON through Moshi and
 * flattened into an Android Parcel to pass between components. writeToParcel writes fields in
 * declaration order and ParcelCreator.createFromParcel reads them back in that same order, so any
 * field that is added, removed or reordered must change in both. Each nullable nested object is
 * preceded by an int flag, 0 for null and 1 for present, and lists add their size after the flag.
 * Strings and the tag list are written by Parcel methods that encode null themselves. The
 * companion also offers a helper that puts a width into image URLs.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ContentDisplay(
    val castCrew: List<CastCrew>? = null,
    val colourThemes: ColourThemes? = null,
    val editorialLabel: String? = null,
    val images: Images? = null,
    val infoLine: List<InfoLine>? = null,
    val synopsis: String? = null,
    val headline: String? = null,
    val headlineTag: String? = null,
    val showHeadlineIcon: Boolean? = false,
    val resume: Resume? = null,
    val tagLabel: TagLabel? = null,
    val tagLine: String? = null,
    val tags: List<String>? = null,
    val title: Title? = null,
    val type: String? = null,
    val overlay: String? = null,
    val startTimestamp: String?,
    val alternateTitle: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only flag 0. Otherwise it writes flag 1, the size, then each element;
        // for example, two entries write 1, 2, then both elements' data.
        if (castCrew == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(castCrew.size)
            for (castCrew in castCrew) {
                castCrew.writeToParcel(out, flags)
            }
        }
        if (colourThemes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            colourThemes.writeToParcel(out, flags)
        }
        out.writeString(this.editorialLabel)
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            images.writeToParcel(out, flags)
        }
        if (infoLine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(infoLine.size)
            for (infoLine in infoLine) {
                infoLine.writeToParcel(out, flags)
            }
        }
        out.writeString(this.synopsis)
        out.writeString(this.headline)
        out.writeString(this.headlineTag)
        // Written as two ints so null stays distinct from false: null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (showHeadlineIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showHeadlineIcon) 1 else 0)
        }

        if (resume == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            resume.writeToParcel(out, flags)
        }
        if (tagLabel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tagLabel.writeToParcel(out, flags)
        }
        out.writeString(tagLine)
        // writeStringList records null as well as a list and pairs with createStringArrayList on
        // the read side.
        out.writeStringList(tags)
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        out.writeString(type)
        out.writeString(overlay)
        out.writeString(startTimestamp)
        out.writeString(alternateTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDisplay> = ParcelCreator()

        // Substitutes the requested width into a templated image URL
        @JvmStatic
        fun replaceWidthPlaceholder(width: Int, imageUrl: String): String {
            // Only URLs containing "{WIDTH}" are rewritten, and then every occurrence of
            // "${WIDTH}" becomes the decimal width; for example, width 640 turns "img?w=${WIDTH}"
            // into "img?w=640". Any other URL is returned as given.
            return if (imageUrl.contains("{WIDTH}")) imageUrl.replace("\${WIDTH}", width.toString()) else imageUrl
        }
    }

    /**
     * Mirrors writeToParcel: each read must consume exactly what the matching write produced, or
     * every later field is read from the wrong position.
     */
    class ParcelCreator : Parcelable.Creator<ContentDisplay> {
        override fun createFromParcel(parcel: Parcel): ContentDisplay {
            // Any nonzero flag counts as present. The element count read next presizes the list
            // and bounds the loop, and an empty list comes back empty rather than null.
            val castCrew: ArrayList<CastCrew>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<CastCrew>(size)
                    for (index in 0 until size) {
                        arrayList.add(CastCrew.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }
            }
            val colourThemes = when (parcel.readInt()) {
                0 -> null
                else -> ColourThemes.CREATOR.createFromParcel(parcel)
            }
            val editorialLabel = parcel.readString()
            val images = when (parcel.readInt()) {
                0 -> null
                else -> Images.CREATOR.createFromParcel(parcel)
            }
            val infoLine: ArrayList<InfoLine>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<InfoLine>(size)
                    for (index in 0 until size) {
                        arrayList.add(InfoLine.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }
            }

            val synopsis = parcel.readString()
            val headline = parcel.readString()
            val headlineTag = parcel.readString()
            // Reads the flag, then reads the value int only when the flag is nonzero; any nonzero
            // value means true.
            val showHeadlineIcon = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }

            val resume = when (parcel.readInt()) {
                0 -> null
                else -> Resume.CREATOR.createFromParcel(parcel)
            }
            val tagLabel = when (parcel.readInt()) {
                0 -> null
                else -> TagLabel.CREATOR.createFromParcel(parcel)
            }
            val tagLine = parcel.readString()
            // Returns null when null was written.
            val tags: ArrayList<String>? = parcel.createStringArrayList()
            // parcelableCreator looks up Title's CREATOR, while the other nested types use their
            // CREATOR fields directly; both read what the matching writeToParcel wrote.
            val title = when (parcel.readInt()) {
                0 -> null
                else -> parcelableCreator<Title>().createFromParcel(parcel)
            }
            val type = parcel.readString()
            val overlay = parcel.readString()
            val startTimestamp = parcel.readString()
            val alternateTitle = parcel.readString()
            // Passes every field by position, so startTimestamp, which has no default, is
            // supplied, and the parcel's values replace all defaults, including a null
            // showHeadlineIcon.
            return ContentDisplay(
                castCrew,
                colourThemes,
                editorialLabel,
                images,
                infoLine,
                synopsis,
                headline,
                headlineTag,
                showHeadlineIcon,
                resume,
                tagLabel,
                tagLine,
                tags,
                title,
                type,
                overlay,
                startTimestamp,
                alternateTitle
            )
        }

        /**
         * The slots start null for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContentDisplay?> = arrayOfNulls(size)
    }


}
