/*
 * Checks two metadata helpers. IntegerComparator orders -1 ahead of every other value. An
 * MdtaMetadata entry written to a Parcel reads back equal, with an equal hash and the same
 * indicators, and an entry with different value bytes is unequal.
 */
package app.metadata

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetadataEntriesTest {

    @Test
    fun unsetValuesSortBeforeAllOthers() {
        // The cast is unchecked, so a comparator built for another element type would only fail
        // when compare runs.
        @Suppress("UNCHECKED_CAST")
        val sorted = listOf(5, -1, 2, -1, 0).sortedWith(IntegerComparator() as Comparator<Int>)
        // Both -1 values come first; 0 and the rest follow in plain ascending order.
        assertEquals(listOf(-1, -1, 0, 2, 5), sorted)
    }

    @Test
    fun mdtaEntrySurvivesParcelAndComparesByContent() {
        val entry = MdtaMetadata(23, 1, "com.android.capture.fps", byteArrayOf(0x42, 0x70))
        val parcel = Parcel.obtain()
        entry.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = MdtaMetadata.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(entry, read)
        assertEquals(entry.hashCode(), read.hashCode())
        assertEquals(23, read.typeIndicator)
        assertEquals(1, read.localeIndicator)
        // A value one byte shorter must compare unequal, so equality depends on the byte array's
        // contents as well as the key.
        assertNotEquals(entry, MdtaMetadata(23, 1, "com.android.capture.fps", byteArrayOf(0x42)))
    }
}
