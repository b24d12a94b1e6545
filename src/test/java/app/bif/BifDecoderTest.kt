/*
 * Builds BIF files in a temporary folder from small PNG images, runs them through
 * BifDecoder.transform, and checks the BifResource that results. The tests cover the frame count,
 * the index entries, images read back by index or by timestamp, a file whose index is cut short,
 * and a file without the magic bytes.
 */
package app.bif

import android.app.Application
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.load.resource.SimpleResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BifDecoderTest {

    /**
     * TemporaryFolder deletes its files after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Encodes a blank bitmap of the given size as PNG, so a decoded frame's width and height show
     * which image was read.
     */
    private fun png(width: Int, height: Int): ByteArray =
        ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()

    /** A BIF file: 64-byte header, index of (timestamp, offset) pairs ended by -1, then the images. */
    private fun bif(tsMultiplier: Int, images: List<ByteArray>): File {
        // One 8-byte entry per image, plus the end entry: for two images, (2 + 1) × 8 = 24 bytes.
        val indexSize = (images.size + 1) * 8
        val buffer = ByteBuffer.allocate(64 + indexSize + images.sumOf { it.size }).order(ByteOrder.LITTLE_ENDIAN)
        // The header is the magic, a zero int, the image count, the timestamp multiplier and 44
        // zero bytes; reaching 64 bytes in all takes an 8-byte magic.
        buffer.put(BifDecoder.magic).putInt(0).putInt(images.size).putInt(tsMultiplier).put(ByteArray(44))
        // The first image starts right after the index, and each entry's offset then grows by its
        // image's size.
        var offset = 64 + indexSize
        images.forEachIndexed { i, image -> buffer.putInt(i).putInt(offset); offset += image.size }
        // The end entry's offset marks where the last image ends.
        buffer.putInt(-1).putInt(offset)
        images.forEach { buffer.put(it) }
        return folder.newFile().apply { writeBytes(buffer.array()) }
    }

    /**
     * Width and height of 0 are passed; bifResource is null when the decoder rejects the file.
     */
    private fun decode(file: File): BifResource? = BifDecoder().apply {
        transform(RuntimeEnvironment.getApplication(), SimpleResource(file), 0, 0)
    }.bifResource

    @Test
    fun indexesFramesAndReadsEachImageByIndexOrTimestamp() {
        val resource = decode(bif(1000, listOf(png(4, 3), png(6, 5))))!!

        assertEquals(2, resource.imageCount)
        // Two images give three entries, and the end entry reads back with index 0.
        assertEquals(listOf(0, 1, 0), resource.bifList.map { it.index })
        // toList collects the frames the resource emits, and blockingGet waits for them.
        val first = BifBitmapResource(0, 0L, resource).toList().blockingGet().single()
        assertEquals(4 to 3, first.width to first.height)
        // Without an index the frame is the timestamp over the multiplier: 1500 / 1000 = frame 1.
        val second = BifBitmapResource(null, 1500L, resource).toList().blockingGet().single()
        assertEquals(6 to 5, second.width to second.height)
        // The last index entry only marks the end of the data, so it is no frame.
        assertTrue(BifBitmapResource(2, 0L, resource).toList().blockingGet().isEmpty())
    }

    /**
     * The timeout fails the test if reading never stops when no end marker comes.
     */
    @Test(timeout = 20_000)
    fun indexCutShortEndsAtTheEndOfTheFile() {
        // The header and the first index entry only: no -1 marker ends the index.
        val whole = bif(1000, listOf(png(4, 3), png(6, 5)))
        // The file is cut to 72 bytes: the 64-byte header and one 8-byte entry, with no image
        // data.
        val resource = decode(folder.newFile().apply { writeBytes(whole.readBytes().copyOf(64 + 8)) })!!

        // Reading stops at the end of the file, giving the one real entry and a closing entry,
        // both with index 0.
        assertEquals(listOf(0, 0), resource.bifList.map { it.index })
    }

    @Test
    fun fileWithoutTheBifMagicGivesNoResource() {
        // 80 bytes of 1s are long enough for a header but don't start with the magic, so decode
        // gives null.
        assertNull(decode(folder.newFile().apply { writeBytes(ByteArray(80) { 1 }) }))
    }
}
