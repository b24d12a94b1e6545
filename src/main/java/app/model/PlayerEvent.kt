/*
 * Models the player events start, position and end as parcelable subtypes of one sealed type.
 * Start and End are singletons that write a placeholder int and come back as the same object.
 * Position carries a millisecond value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, every subtype is declared here, so a when over PlayerEvent can be exhaustive
 * without an else.
 */
sealed class PlayerEvent : Parcelable {
    object Start : PlayerEvent() {
        @JvmField
        val CREATOR: Parcelable.Creator<Start> = StartCreator

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder so the parcel has content. StartCreator reads it and discards
            // it.
            out.writeInt(1)
        }

        object StartCreator : Parcelable.Creator<Start> {
            override fun createFromParcel(parcel: Parcel): Start {
                parcel.readInt()
                // Returns the singleton rather than a new instance, so identity checks against
                // Start still hold after unparcelling.
                return Start
            }

            override fun newArray(size: Int): Array<Start?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A data class, so two events with the same positionInMs are equal.
     */
    data class Position(val positionInMs: Long) : PlayerEvent() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(positionInMs)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Position> = PositionCreator

            object PositionCreator : Parcelable.Creator<Position> {
                override fun createFromParcel(parcel: Parcel): Position {
                    return Position(parcel.readLong())
                }

                override fun newArray(size: Int): Array<Position?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object End : PlayerEvent() {
        @JvmField
        val CREATOR: Parcelable.Creator<End> = EndCreator

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Mirrors Start. EndCreator discards this int and returns the End singleton.
            out.writeInt(1)
        }

        object EndCreator : Parcelable.Creator<End> {
            override fun createFromParcel(parcel: Parcel): End {
                parcel.readInt()
                return End
            }

            override fun newArray(size: Int): Array<End?> {
                return arrayOfNulls(size)
            }
        }
    }
}
