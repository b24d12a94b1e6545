package app.bif

import com.bumptech.glide.e_2
import va.f_2
import va.m_2
import xa.w_2
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.ArrayList

class BifDecoder : m_2<File> {

    var bifResource: BifResource? = null

    override fun b(
        context: e_2,
        resource: w_2<File>,
        outWidth: Int,
        outHeight: Int
    ): w_2<File> {

        val file: File = resource.get()

        var bufferedInputStream = file.inputStream()

        bifResource = bufferedInputStream.use {
            val header = ByteArray(magic.size)
            it.read(header)

            if (!header.contentEquals(magic)) {
                return@use null
            }

            val version = readInt(it)
            val imageCount = readInt(it)
            val tsMultiplier = readInt(it).toLong()
            it.skip(44L)
            var currentTimestamp = readInt(it)
            val bifList = ArrayList<ThumbnailModel>()

            while (currentTimestamp != -1) {
                val offset = readInt(it).toLong()
                bifList.add(ThumbnailModel(currentTimestamp, offset))
                currentTimestamp = readInt(it)
            }

            if (currentTimestamp == -1) {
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

        return resource
    }

    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(signature)
    }

    override fun equals(other: Any?): Boolean {
        return other is BifDecoder
    }

    override fun hashCode(): Int {
        return 409559116
    }

    companion object {
        private val signature = "au.com.velsarex.BifParser".toByteArray(f_2.a_5)

        //Magic number
        val magic = byteArrayOf(-119, 66, 73, 70, 13, 10, 26, 10)

        private fun readInt(stream: FileInputStream): Int {
            val byteArray = ByteArray(4)
            stream.read(byteArray)
            val byteBuffer = ByteBuffer.wrap(byteArray)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            return byteBuffer.int
        }
    }
}
