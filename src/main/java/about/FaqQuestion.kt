/*
 * Lists the FAQ questions, each tied to a string resource id, and makes them Parcelable so one can
 * be passed in fragment arguments.
 */
package about

import android.os.Parcel
import android.os.Parcelable
import au.com.velsarex.ares.tv.R

enum class FaqQuestion(private val question: Int) : Parcelable {
    QUESTION_ONE(R.string.help_support_question_one),
    QUESTION_TWO(R.string.help_support_question_two),
    QUESTION_THREE(R.string.help_support_question_three),
    QUESTION_FOUR(R.string.help_support_question_four);

    fun getQuestion() = question

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is written. On reading, the !! throws on a null string and
        // valueOf throws on an unknown name.
        out.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<FaqQuestion> {
        override fun createFromParcel(parcel: Parcel): FaqQuestion =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<FaqQuestion?> = arrayOfNulls(size)
    }
}
