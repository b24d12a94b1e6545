/*
 * Picks its behaviour from the constructor's type. Type 0 wraps a Throwable in Result2.Error, and
 * type 1 rethrows it as a StoreException about opening the db. Any other type reads the
 * first-column blob of each remaining cursor row and joins them into one array, and accept runs a
 * Scheduler.Task.
 */
package app.ui2

import android.database.Cursor
import util.func.Consumer
import errors.StoreException
import functions.Mapper
import scheduling.Scheduler
import store.EventStore

class DbMapper(private val type : Int) : Mapper<Any?, Any?>, EventStore.Transform<Any?, Any?>, Consumer<Any?> {

    override fun apply(input: Any?): Any? = when (type) {

        0 -> Result2.Error(input as Throwable)

        1 -> throw StoreException("Timed out while trying to open db.", input as Throwable)

        else -> {
            val cursor = input as Cursor

            val blobs = mutableListOf<ByteArray>()
            var totalSize = 0

            while (cursor.moveToNext()) {
                val currentValue: ByteArray = cursor.getBlob(0)
                blobs.add(currentValue)
                totalSize += currentValue.size
            }

            // For example, blobs of 2 and 3 bytes give a 5-byte array: the first is copied to
            // offset 0 and the second to offset 2, and no rows give an empty array.
            val concatRes = ByteArray(totalSize)
            var copyPos = 0
            for (i in blobs.indices) {
                val element = blobs[i]
                System.arraycopy(element, 0, concatRes, copyPos, element.size)
                copyPos += element.size
            }

            concatRes
        }
    }

    override fun accept(task: Any?) {(task as Scheduler.Task).run()}

}
