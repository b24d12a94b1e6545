/*
 * Represents the result of loading a Parcelable payload as one of three states (idle, success with
 * data, or failure with an optional throwable) so that it can be saved to and restored from an
 * Android Parcel. Each state writes its own fields, and its CREATOR reads them back in the same
 * order. When a caller writes an Outcome with writeParcelable, the concrete class is recorded, so
 * the matching CREATOR is used on read.
 */
package playback.state

import android.os.Parcel
import android.os.Parcelable

sealed class Outcome<out T : Parcelable> : Parcelable {
    object Idle : Outcome<Nothing>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Idle has no fields, so one marker int is written; the reader must consume exactly
            // one int to keep the parcel in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                parcel.readInt() // marker value is discarded
                return Idle
            }

            override fun newArray(size: Int): Array<Idle?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Success<out T : Parcelable>(override val data: T) : Outcome<T>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(data, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success<*>> {
            override fun createFromParcel(parcel: Parcel): Success<*> {
                // The payload is read with this class's loader, and the non-null assertion relies
                // on data being non-null when written.
                return Success<Parcelable>(
                    parcel.readParcelable<Parcelable>(Success::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Success<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Failure(val throwable: Throwable?) : Outcome<Nothing>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The throwable goes through Java serialization, so a null throwable is written and
            // read back as null.
            parcel.writeSerializable(throwable)
        }

        companion object CREATOR : Parcelable.Creator<Failure> {
            override fun createFromParcel(parcel: Parcel): Failure {
                return Failure(parcel.readSerializable() as Throwable?)
            }

            override fun newArray(size: Int): Array<Failure?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only Success has a payload; Idle and Failure fail the safe cast and yield null.
     */
    @Suppress("UNCHECKED_CAST")
    open val data: T?
        get() = (this as? Success<T>)?.data
}
