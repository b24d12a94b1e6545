/*
 * Models one home content item. Moshi fills the JSON fields and maps the key data to contentData,
 * while position, label and category are mutable and keep their defaults when absent from JSON.
 * writeToParcel flattens the item, including nested Links, ContentData and CategoryInfo, into a
 * Parcel, and CREATOR rebuilds it, so both must handle fields in exactly the same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.model.CategoryType

@JsonClass(generateAdapter = true)
data class Content(
    val contentType: String? = null,
    val links: Links? = null,
    @Json(name = "data") val contentData: ContentData? = null,
    var posX: Int = 0,
    var posY: Int = 0,
    var categoryLabel: String = "",
    var categoryType: CategoryType? = null,
    var categoryInfo: CategoryInfo? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(source: Parcel): Content = with(source) {
                // Arguments are read in constructor order, matching writeToParcel. Each nullable
                // nested object is preceded by an int flag: 0 means null with nothing following,
                // and 1 means its fields follow.
                Content(
                    readString(),
                    if (readInt() == 0) null else Links.CREATOR.createFromParcel(source),
                    if (readInt() == 0) null else ContentData.CREATOR.createFromParcel(source),
                    readInt(),
                    readInt(),
                    readString() as String,
                    if (readInt() == 0) null else CategoryType.valueOf(readString() as String),
                    if (readInt() == 0) null else CategoryInfo.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(contentType)
        if (links == null) {
            writeInt(0)
        } else {
            writeInt(1)
            links.writeToParcel(this, flags)
        }
        if (contentData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            contentData.writeToParcel(this, flags)
        }
        writeInt(posX)
        writeInt(posY)
        writeString(categoryLabel)
        // The var properties are copied to locals so the null check can smart-cast. categoryType
        // travels as its enum name and is restored with valueOf.
        val categoryType = categoryType
        if (categoryType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(categoryType.name)
        }
        val categoryInfo = categoryInfo
        if (categoryInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            categoryInfo.writeToParcel(this, flags)
        }
    }
}
