/*
 * Carries a start delay in milliseconds that can be passed through a Parcel, and exposes it as the
 * StartDelayModel duration.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class EmptyStartCardModel(val delayMs: Long = 0): Parcelable, StartDelayModel {

    /**
     * Returns the stored delay unchanged, so a model built with 2000 reports 2000.
     */
    override fun getDuration(): Long = delayMs

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The creator reads this back with readLong, so the written and read types must stay
        // paired.
        out.writeLong(delayMs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyStartCardModel> = EmptyStartCardModelCreator

        object EmptyStartCardModelCreator : Parcelable.Creator<EmptyStartCardModel> {
            override fun createFromParcel(parcel: Parcel): EmptyStartCardModel {
                return EmptyStartCardModel(parcel.readLong())
            }

            override fun newArray(size: Int): Array<EmptyStartCardModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
