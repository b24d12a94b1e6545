/*
 * Sorted long-keyed map held in parallel arrays. indexOf binary-searches the keys, and put returns
 * a new map instead of changing this one, skipping entries whose value is null while it copies.
 */
package sparse

/**
 * Copy-on-write map of primitive Longs to
 * Objects, with keys kept in ascending order.
 */
class LongObjectMap(
    val size: Int,
    val keys: LongArray,
    val values: Array<Any?>
) {
    fun indexOf(key: Long): Int {
        // Here size is the last valid index, so -1 means no entries.
        val size = size - 1

        // -1 means empty index
        if (size == -1) {
            return -1
        }

        // only one elem in the arrays
        if (size == 0) {
            return when {
                keys[0] == key -> 0
                // A smaller key would go at index 0, giving -1; a larger one at index 1, giving
                // -2.
                keys[0] > key -> -1
                else -> -2
            }
        }

        var low = 0
        var high = size

        while (low <= high) {
            val middle = (low + high) ushr 1
            val difference = keys[middle] - key

            if (difference < 0) {
                low = middle + 1
            } else if (difference > 0) {
                high = middle - 1
            } else {
                return middle
            }
        }
        // A miss returns -(insertion point + 1): for keys [10, 20, 30] and key 25, low ends at 2,
        // so the result is -3.
        return -(low + 1)
    }


    fun put(key: Long, value: Any?): LongObjectMap {
        val oldSize = size
        val oldValues = values
        val oldValueCount = oldValues.count { it != null }
        // The new arrays hold only the old non-null values plus the added entry.
        val newSize = oldValueCount + 1

        val newKeys = LongArray(newSize)
        val newValues = arrayOfNulls<Any>(newSize)
        var k = 0

        if (newSize > 1) {
            var i = 0
            while (k < newSize && i < oldSize) {
                val oldKey = keys[i]
                val oldValue = values[i]

                // the new key goes before the first larger key
                if (oldKey > key) {
                    newKeys[k] = key
                    newValues[k] = value
                    k++
                    break
                }
                // copy only non-null elements
                if (oldValue != null) {
                    newKeys[k] = oldKey
                    newValues[k] = oldValue
                    k++
                }
                i++
            }

            // No larger key was found, so the new entry goes in the last slot.
            if (i == oldSize) {
                // append new value to the end of arrays
                newKeys[newSize - 1] = key
                newValues[newSize - 1] = value
            } else {
                while (k < newSize) {
                    val oldKey = keys[i]
                    val oldValue = values[i]

                    // copy only non-null elements
                    if (oldValue != null) {
                        newKeys[k] = oldKey
                        newValues[k] = oldValue
                        k++
                    }
                    i++
                }
            }
        } else {
            // No old value was non-null, so the new map holds only this entry.
            newKeys[0] = key
            newValues[0] = value
        }
        return LongObjectMap(newSize, newKeys, newValues)
    }
}
