/*
 * Presents several byte arrays as one logical byte string without joining them. getByte,
 * rangeEquals, startsWith and write share one step: find the segment for a logical index, subtract
 * that segment's starting offset, and add its base position in its array. Text, base64, lowercase
 * and toString work on a flat copy from toByteArray, and equals is a size check plus startsWith.
 */
package bytes

import androidx.appcompat.widget.ViewFinder
import kotlin.jvm.Transient
import util.ByteArrays

// The first half of directory holds each segment's cumulative end offset, the second half
// the start position of that segment's bytes inside its array.
class SegmentedByteString(
  @Transient val segments: Array<ByteArray>,
  @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

  /**
   * The last cumulative end is the total length; for segment lengths 3 and 5 the ends are [3, 8],
   * so size is 8.
   */
  override val size: Int
    get() = directory[segments.size - 1]

  override fun utf8(): String = ByteString(toByteArray()).utf8()

  override fun base64(): String = ByteString(toByteArray()).base64()

  override fun getByte(i: Int): Byte {
    ByteArrays.checkBounds(size.toLong(), i.toLong(), 1L)
    val segment = ViewFinder.segment(this, i)
    // With ends [3, 8], index 5 is in segment 1, which starts at 3; with base 2 the array index is
    // 5 - 3 + 2 = 4.
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val baseOffset = directory[segments.size + segment]
    return segments[segment][i - segmentOffset + baseOffset]
  }

  override fun hashCode(): Int {
    var result = hash
    // Zero marks an uncomputed hash, so a string whose hash really is 0 is rehashed on every call.
    if (result != 0) return result

    var hashCode = 1
    var start = 0
    for (s in segments.indices) {
      var pos = directory[segments.size + s]
      val limit = directory[s]
      val data = segments[s]
      // This segment holds limit - start bytes beginning at pos, so end is the array position just
      // past them; the bytes feed the 31-based hash in logical order.
      val end = limit - start + pos
      while (pos < end) {
        hashCode = 31 * hashCode + data[pos]
        pos++
      }
      start = limit
    }
    hash = hashCode
    return hashCode
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    return other is ByteString
        && other.size == size
        && startsWith(other, size)
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int
  ): Boolean {
    if (offset < 0 || offset > size - byteCount ||
        otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }

    var pos = offset
    var otherPos = otherOffset

    val lastPos = offset + byteCount
    var segmentIndex = ViewFinder.segment(this, offset)
    while (pos < lastPos) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val baseOffset = directory[segments.size + segmentIndex]
      // The slice stops at whichever comes first, the range end or the segment end; with ends [3,
      // 8], pos 2 and lastPos 6 it takes 1 byte, then 3 from segment 1.
      val size = minOf(lastPos, segmentSize + segmentOffset) - pos

      if (!ByteArrays.rangeEquals(
              segments[segmentIndex], other, pos - segmentOffset + baseOffset, otherPos, size
          )
      ) {
        return false
      }

      otherPos += size
      pos += size
      segmentIndex++
    }

    return true
  }

  override fun startsWith(prefix: ByteString, byteCount: Int): Boolean {
    if (size - byteCount < 0) return false

    var pos = 0
    var otherPos = 0

    val lastPos = byteCount
    var segmentIndex = ViewFinder.segment(this, 0)
    while (pos < lastPos) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val baseOffset = directory[segments.size + segmentIndex]
      val size = minOf(lastPos, segmentSize + segmentOffset) - pos

      // Each slice is compared by calling rangeEquals on the prefix with this segment's array, so
      // the prefix supplies the comparison.
      if (!prefix.rangeEquals(
              otherPos, segments[segmentIndex], pos - segmentOffset + baseOffset, size
          )
      ) {
        return false
      }

      otherPos += size
      pos += size
      segmentIndex++
    }

    return true
  }

  override fun toAsciiLowercase(): ByteString = ByteString(toByteArray()).toAsciiLowercase()

  override fun write(buffer: Buffer, offset: Int) {
    var s = ViewFinder.segment(this, 0)
    var pos = 0
    // The parameter named offset is used as the number of leading bytes written, not as a start
    // position.
    val byteCount = offset
    while (pos < byteCount) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val baseOffset = directory[segments.size + s]

      val tail = minOf(byteCount, segmentSize + segmentOffset) - pos
      val segmentPos = baseOffset + (pos - segmentOffset)

      val segment = Segment(segments[s], segmentPos, segmentPos + tail, true)
      val head = buffer.head
      // An empty buffer gets the segment as a one-element circular list; otherwise it is pushed
      // after the current tail, head.prev.
      if (head == null) {
        segment.prev = segment
        segment.next = segment
        buffer.head = segment
      } else {
        head.prev!!.push(segment)
      }
      pos += tail
      s++
    }

    buffer.size += offset
  }

  override fun internalArray(): ByteArray = toByteArray()

  fun toByteArray(): ByteArray {
    // Each segment contributes the difference of consecutive cumulative ends, copied in segment
    // order.
    val result = ByteArray(size)
    val segmentCount = segments.size
    var s = 0
    var segmentStart = 0
    var resultPos = 0
    while (s < segmentCount) {
      val offset = directory[segmentCount + s]
      val segmentEnd = directory[s]
      val data = segments[s]
      val byteCount = segmentEnd - segmentStart
      data.copyInto(result, resultPos, offset, offset + byteCount)
      resultPos += byteCount
      s++
      segmentStart = segmentEnd
    }
    return result
  }

  override fun toString(): String = ByteString(toByteArray()).toString()
}
