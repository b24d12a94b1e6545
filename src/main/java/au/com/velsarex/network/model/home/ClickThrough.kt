/*
 * Holds the data behind one home-screen tap target as an immutable value: flags for play, navigate
 * and streaming, content identifiers, buttons, resume data and a URL. It can be passed in Android
 * parcels and read from or written to JSON.
 */
package au.com.velsarex.network.model.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.model.ButtonType
import app.model.ClickThroughType

@Parcelize
@JsonClass(generateAdapter = true)
data class ClickThrough(
        val isStreaming: Boolean? = null,
        val play: Boolean? = null,
        val navigate: Boolean? = null,
        val transmissionTime: String? = null,
        val buttons: List<Button>? = null,
        val asset: String? = null,
        val season: String? = null,
        val show: String? = null,
        val movie: String? = null,
        val collection: String? = null,
        val genre: String? = null,
        val subgenre: String? = null,
        val title: String? = null,
        val resume: Int? = null,
        val tappedWatchButton: ButtonType? = ButtonType.RESUME,
        val trailer: String? = null,
        val type: ClickThroughType? = null,
        val resumeState: String? = null,
        val url: String? = null
) : Parcelable
