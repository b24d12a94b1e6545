/*
 * Parses a BIF thumbnail file as a Glide transformation on the downloaded File. Parsing happens as
 * a side effect: the file is returned unchanged and the parsed index is stored in bifResource.
 * BifLoader then reads it from there. The resource keeps a RandomAccessFile open for later frame
 * reads, and BifLoader.releaseResource closes it.
 */
package app.bif

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.ArrayList

class BifDecoder : Transformation<File> {

    /**
     * Null when the header check fails; otherwise it is replaced on each transform call.
     */
    var bifResource: BifResource? = null

    override fun transform(
        context: Context,
        resource: Resource<File>,
        outWidth: Int,
        outHeight: Int
    ): Resource<File> {

        val file: File = resource.get()

        var bufferedInputStream = file.inputStream()

        bifResource = bufferedInputStream.use {
            val header = ByteArray(magic.size)
            it.read(header)

            // A file whose first bytes differ from magic leaves bifResource null.
            if (!header.contentEquals(magic)) {
                return@use null
            }

            // After the 8 magic bytes come three little-endian ints and 44 skipped bytes, so the
            // index starts at byte 64.
            val version = readInt(it)
            val imageCount = readInt(it)
            val tsMultiplier = readInt(it).toLong()
            it.skip(44L)
            var currentTimestamp = readInt(it)
            val bifList = ArrayList<ThumbnailModel>()

            // The index is read as pairs of ints until a -1 timestamp, which readInt also returns
            // on a short read, so a truncated file ends the loop.
            while (currentTimestamp != -1) {
                val offset = readInt(it).toLong()
                bifList.add(ThumbnailModel(currentTimestamp, offset))
                currentTimestamp = readInt(it)
            }

            if (currentTimestamp == -1) {
                // Appends a closing entry whose first field is 0 and whose offset is the next int,
                // so the last real entry has a successor to measure against.
                bifList.add(ThumbnailModel(currentTimestamp + 1, readInt(it).toLong()))
            }
            BifResource(
                version,
                imageCount,
                tsMultiplier,
                bifList,
                file = RandomAccessFile(file, "r")
            )
        }

        // Glide receives the same file resource; only the parsed side state changes.
        return resource
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The fixed signature makes the disk cache key the same for every BifDecoder instance.
        messageDigest.update(signature)
    }

    override fun equals(other: Any?): Boolean {
        // All instances are equal and share one hash code, which matches the constant cache
        // signature.
        return other is BifDecoder
    }

    override fun hashCode(): Int {
        return 409559116
    }

    companion object {
        private val signature = "au.com.velsarex.BifParser".toByteArray(Key.CHARSET)

        //Magic number
        val magic = byteArrayOf(-119, 66, 73, 70, 13, 10, 26, 10)

        /**
         * Reads 4 bytes as a little-endian int; fewer than 4 bytes yields -1.
         */
        private fun readInt(stream: FileInputStream): Int {
            val byteArray = ByteArray(4)
            if (stream.read(byteArray) < byteArray.size) return -1
            val byteBuffer = ByteBuffer.wrap(byteArray)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            return byteBuffer.int
        }
    }
}
