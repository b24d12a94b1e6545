/*
 * Carries the payload of a home content item, decoded by Moshi with the JSON keys clickthrough and
 * links mapped to clickThrough and contentLinks. It is written to a Parcel field by field and
 * rebuilt by CREATOR in the same constructor order. Nested objects delegate to their own parcel
 * code.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ContentData(
    @Json(name = "clickthrough") val clickThrough: ClickThrough? = null,
    val contentDisplay: ContentDisplay? = null,
    val contentType: String? = null,
    val playback: PlayBack? = null,
    val id: String? = null,
    @Json(name = "links") val contentLinks: ContentLinks? = null,
    val type: String? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentData> {
            override fun createFromParcel(source: Parcel): ContentData = with(source) {
                // ClickThrough's creator is obtained through kotlinx.parcelize's
                // parcelableCreator, while the other nested types expose CREATOR directly.
                ContentData(
                    if (readInt() == 0) null else parcelableCreator<ClickThrough>().createFromParcel(source),
                    if (readInt() == 0) null else ContentDisplay.CREATOR.createFromParcel(source),
                    readString(),
                    if (readInt() == 0) null else PlayBack.CREATOR.createFromParcel(source),
                    readString(),
                    if (readInt() == 0) null else ContentLinks.CREATOR.createFromParcel(source),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<ContentData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // For example, with clickThrough null and contentDisplay set, the parcel starts with 0,
        // then 1 followed by the display's own fields, then the contentType string.
        if (clickThrough == null) {
            writeInt(0)
        } else {
            writeInt(1)
            clickThrough.writeToParcel(this, flags)
        }
        if (contentDisplay == null) {
            writeInt(0)
        } else {
            writeInt(1)
            contentDisplay.writeToParcel(this, flags)
        }
        // Plain strings need no presence flag because writeString records null itself.
        writeString(contentType)
        if (playback == null) {
            writeInt(0)
        } else {
            writeInt(1)
            playback.writeToParcel(this, flags)
        }
        writeString(id)
        if (contentLinks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            contentLinks.writeToParcel(this, flags)
        }
        writeString(type)
    }
}
