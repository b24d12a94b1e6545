/*
 * Holds one carousel panel's data as parsed from JSON and lets it be passed between Android
 * components as a Parcel. The JSON keys links, panelType and info are mapped onto panelLinks,
 * categoryType and categoryInfo. writeToParcel writes the Parcel form and the secondary
 * constructor reads it back, so both must handle the fields in the same order. Nullable fields
 * that are not strings carry a leading 0/1 presence flag before their value.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.model.CategoryType

/**
 * index and categoryInfo are var, so they can be changed after the object is built; every other
 * property is fixed at construction.
 */
@JsonClass(generateAdapter = true)
data class CarouselCategory(
    val contents: List<Content>? = null,
    val id: String? = null,
    @Json(name = "links") val panelLinks: PanelLinks? = null,
    @Json(name = "panelType") val categoryType: CategoryType? = null,
    val personalised: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val countdown: Int? = null,
    val query: String? = null,
    val resultCount: Int? = null,
    var index: Int = 0,
    @Json(name = "info") var categoryInfo: CategoryInfo? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each takeIf on a flag yields
     * null when the flag is 0, and in that case no value slot is read after it. A non-null
     * contents list arrives as 1, the count, then that many Content records; for example, 1, 2
     * followed by two records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.let { size ->
            mutableListOf<Content>().apply {
                repeat(times = size) {
                    add(element = Content.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { PanelLinks.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { CategoryType.valueOf(value = parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { CategoryInfo.CREATOR.createFromParcel(parcel) },
    ) {}

    /**
     * Each nullable non-string field is written as 0 alone when null, or as 1 followed by its
     * value; strings go straight through writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the flag so the reader knows how many Content records to read.
            parcel.writeInt(contents.size)
            contents.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(id)
        if (panelLinks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            panelLinks.writeToParcel(parcel, flags)
        }
        if (categoryType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name, not ordinal, and restored with valueOf, which throws if no
            // constant has that name.
            parcel.writeString(categoryType.name)
        }
        if (personalised == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is written as an int after its flag: false gives 1,0, true gives 1,1,
            // and null gives just 0.
            parcel.writeInt(if (personalised) 1 else 0)
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        if (countdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countdown.toInt())
        }
        parcel.writeString(query)
        if (resultCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resultCount.toInt())
        }
        // index is non-null, so it is written with no flag and read back with a plain readInt.
        parcel.writeInt(index)
        if (categoryInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categoryInfo!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarouselCategory> {
            override fun createFromParcel(parcel: Parcel): CarouselCategory = CarouselCategory(parcel = parcel)

            override fun newArray(size: Int): Array<CarouselCategory?> = arrayOfNulls(size = size)
        }
    }
}
