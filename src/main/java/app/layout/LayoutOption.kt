/*
 * Defines the layout choices as singleton objects of a sealed class. Each object takes its
 * geometry from an abstract layout base and adds Parcelable support so it can be passed in a
 * Parcel. Every object writes a single int, 1. Its CREATOR reads that int back and returns the
 * same object. A round trip therefore gives back the identical instance, so identity checks and
 * when-branches on these objects still match after unparcelling.
 */
package app.layout

import android.os.Parcel
import android.os.Parcelable

sealed class LayoutOption : LayoutStrategy {
    /**
     * This is the stacked two-up option: TwoUpLayout places the first container above the second.
     */
    object DoubleVerticalOption : TwoUpLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The written 1 carries no data. It gives createFromParcel something to read, so reads
            // and writes stay matched.
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoubleVerticalOption> {
            override fun createFromParcel(parcel: Parcel): DoubleVerticalOption {
                // The int is read and discarded to keep the parcel's read position in step. The
                // existing singleton is returned rather than a new instance.
                parcel.readInt()
                return DoubleVerticalOption
            }

            // Returns a typed array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<DoubleVerticalOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is the side-by-side option, built on TwoUpHorizontalLayout. The objects below repeat
     * the same parcel pattern with their own base classes.
     */
    object DoubleHorizontalOption : TwoUpHorizontalLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoubleHorizontalOption> {
            override fun createFromParcel(parcel: Parcel): DoubleHorizontalOption {
                parcel.readInt()
                return DoubleHorizontalOption
            }

            override fun newArray(size: Int): Array<DoubleHorizontalOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    object PipOption : PipLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PipOption> {
            override fun createFromParcel(parcel: Parcel): PipOption {
                parcel.readInt()
                return PipOption
            }

            override fun newArray(size: Int): Array<PipOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ThreeUpOption : ThreeUpLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreeUpOption> {
            override fun createFromParcel(parcel: Parcel): ThreeUpOption {
                parcel.readInt()
                return ThreeUpOption
            }

            override fun newArray(size: Int): Array<ThreeUpOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    object FourUpOption : FourUpLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FourUpOption> {
            override fun createFromParcel(parcel: Parcel): FourUpOption {
                parcel.readInt()
                return FourUpOption
            }

            override fun newArray(size: Int): Array<FourUpOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    object FourGridOption : FourGridLayout(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FourGridOption> {
            override fun createFromParcel(parcel: Parcel): FourGridOption {
                parcel.readInt()
                return FourGridOption
            }

            override fun newArray(size: Int): Array<FourGridOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    object StandardOption : TwoUpLayout2(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<StandardOption> {
            override fun createFromParcel(parcel: Parcel): StandardOption {
                parcel.readInt()
                return StandardOption
            }

            override fun newArray(size: Int): Array<StandardOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
