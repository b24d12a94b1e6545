package app.bif

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ri.h_2
import ri.j
import java.io.IOException

class BifBitmapResource(
    val frameIndex: Int?,
    val timestamp: Long,
    val bifResource: BifResource?,
) : h_2<Bitmap>() {
    override fun n(observer: j<in Bitmap>?) {
        try {
            if (bifResource == null || (frameIndex == null && bifResource.tsMultiplier == 0L)) {
                return
            }

            val frame = frameIndex ?: (timestamp / bifResource.tsMultiplier).toInt()

            if (frame < 0 || frame >= bifResource.bifList.size - 1) {
                return
            }

            val from = bifResource.bifList[frame]
            val to = bifResource.bifList[frame + 1]

            val frameSize = to.timestamp - from.timestamp
            val fileLength = bifResource.file.length()
            if (from.timestamp < 0 || frameSize <= 0 || frameSize > Int.MAX_VALUE ||
                from.timestamp > fileLength || frameSize > fileLength - from.timestamp) {
                return
            }
            val frameData = ByteArray(frameSize.toInt())
            bifResource.file.seek(from.timestamp)
            bifResource.file.read(frameData, 0, frameData.size)

            observer?.e(BitmapFactory.decodeByteArray(frameData, 0, frameData.size))
        } catch (exception: IOException) {
            observer?.onError(exception)
        } finally {
            observer?.a()
        }
    }
}
