/*
 * Checks that Marker round-trips through a default Moshi adapter and through an Android Parcel,
 * run under Robolectric.
 */
package au.com.velsarex.network.model

import android.app.Application
import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkerTest {

    private val adapter = Moshi.Builder().build().adapter(Marker::class.java)

    @Test
    fun readsAndWritesJsonThroughItsAdapter() {
        // The unknown extra key is skipped and the explicit null endTime reads as null.
        val marker = adapter.fromJson("""{"title":"Intro","type":"intro","startTime":1.5,"extra":[1],"endTime":null}""")!!
        assertEquals(Marker("Intro", "intro", 1.5f, null), marker)
        assertEquals(marker, adapter.fromJson(adapter.toJson(marker)))
    }

    @Test
    fun survivesParcelRoundTrip() {
        // Between them, each of the four fields is null in one value and set in the other.
        for (marker in listOf(Marker("Credits", "credits", null, 90f), Marker(null, null, 3f, null))) {
            val parcel = Parcel.obtain()
            marker.writeToParcel(parcel, 0)
            // Rewinds so CREATOR reads from the start of what was written.
            parcel.setDataPosition(0)
            assertEquals(marker, Marker.CREATOR.createFromParcel(parcel))
            parcel.recycle()
        }
    }
}
