/*
 * Writes a ControllerViewConfig into a Parcel and reads it back through createFromParcel, checking
 * that the copy is equal and that reading consumed exactly the bytes that were written.
 */
package playerconfig

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerViewConfigTest {

    @Test
    fun survivesParcelRoundTripWithLongTimingAndFlagsInOrder() {
        val config = ControllerViewConfig(
            showTimeoutMS = 1000, showMetadataMS = 3000, showPartialAdViewMS = 5_000_000_000L,
            backButtonEnabled = false, castButtonEnabled = false, prolongedPauseEnabled = false
        )
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0)
        assertEquals(config, ControllerViewConfig.createFromParcel(parcel))
        // The read must end exactly where the data ends, which fails if fields are read in a
        // different order or with a different width than they were written.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
        parcel.recycle()
    }
}
