/*
 * Describes one parcelable ad by its start offset and duration, and derives its end offset.
 */
package app.model

import android.os.Parcelable
import java.time.Duration
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdModel(
    val startTime: Duration,
    val duration: Duration
) : Parcelable {
    val endTime = startTime + duration
}
