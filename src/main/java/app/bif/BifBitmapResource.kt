/*
 * Emits the bitmap for one thumbnail frame of a parsed BIF resource as an Observable. The frame is
 * the given index, or the timestamp divided by tsMultiplier when no index is given. Its bytes lie
 * between the positions held by that index entry and the next. Bytes are read straight from the
 * open RandomAccessFile and decoded with BitmapFactory.
 */
package app.bif

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import io.reactivex.Observer
import java.io.IOException

class BifBitmapResource(
    val frameIndex: Int?,
    val timestamp: Long,
    val bifResource: BifResource?,
) : Observable<Bitmap>() {
    override fun subscribeActual(observer: Observer<in Bitmap>?) {
        try {
            // With no index and a zero multiplier, no frame can be derived, so nothing is emitted.
            if (bifResource == null || (frameIndex == null && bifResource.tsMultiplier == 0L)) {
                return
            }

            // For example, timestamp 25000 with tsMultiplier 1000 selects frame 25.
            val frame = frameIndex ?: (timestamp / bifResource.tsMultiplier).toInt()

            // The last entry only closes the previous frame, so valid frames stop one short of the
            // list size.
            if (frame < 0 || frame >= bifResource.bifList.size - 1) {
                return
            }

            val from = bifResource.bifList[frame]
            val to = bifResource.bifList[frame + 1]

            val frameSize = to.timestamp - from.timestamp
            val fileLength = bifResource.file.length()
            // Rejects negative positions, empty or oversized spans, and spans that run past the
            // end of the file.
            if (from.timestamp < 0 || frameSize <= 0 || frameSize > Int.MAX_VALUE ||
                from.timestamp > fileLength || frameSize > fileLength - from.timestamp) {
                return
            }
            val frameData = ByteArray(frameSize.toInt())
            bifResource.file.seek(from.timestamp)
            bifResource.file.read(frameData, 0, frameData.size)

            observer?.onNext(BitmapFactory.decodeByteArray(frameData, 0, frameData.size))
        } catch (exception: IOException) {
            observer?.onError(exception)
        } finally {
            // Every path, including early returns, ends with onComplete, so an invalid frame gives
            // an empty stream.
            observer?.onComplete()
        }
    }
}
