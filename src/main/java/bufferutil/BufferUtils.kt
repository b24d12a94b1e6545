package bufferutil

import bytes.BufferedSource
import bytes.Options
import bytes.Segment
import java.io.EOFException

/**
 * Lowercase hex digit bytes; index 0..15 gives the digit for that nibble.
 */
internal val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Returns true if the bytes of the segment chain starting at `segmentPos` in `segment`
 * are equal to `bytes[1 until byteCount]`.
 */
fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  byteCount: Int
): Boolean {
  var seg = segment
  var pos = segmentPos
  var segmentLimit = seg.limit
  var segmentData = seg.data

  // Index 0 is never compared; bytes must hold at least byteCount entries.
  for (i in 1 until byteCount) {
    if (pos == segmentLimit) {
      // The chain must hold byteCount - 1 bytes from segmentPos, or next!! throws.
      seg = seg.next!!
      pos = seg.pos
      segmentData = seg.data
      segmentLimit = seg.limit
    }

    if (segmentData[pos] != bytes[i]) return false
    pos++
  }

  return true
}

@Throws(EOFException::class)
fun BufferedSource.readLineWithLength(newline: Long): String {

  // For example, "ab\r\n" with newline 3 returns "ab" and consumes four bytes.
  return if (newline > 0 && this[newline - 1] == '\r'.toByte()) {
    // Read everything until '\r\n', then skip the '\r\n'.
    val result = readString(newline - 1)
    skip(2L)
    result
  } else {
    // Read everything until '\n', then skip the '\n'.
    val result = readString(newline)
    skip(1L)
    result
  }
}

fun BufferedSource.selectTruncated(
  options: Options,
  selectTruncated: Boolean
): Int {
  // Empty buffer: -2 if a truncated match is wanted, else -1.
  val head = this.head ?: return if (selectTruncated) -2 else -1
  var segment: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var triePos = 0

  var prefixIndex = -1

  loop@ while (true) {
    // Each node starts with its kind, followed by a score of -1 or an option index.
    val node = trie[triePos++]

    val score = trie[triePos++]
    if (score != -1) {
      prefixIndex = score
    }

    // This check comes after the score, so an option that ends at the end of the input still
    // counts.
    if (segment == null) break@loop

    var nextStep: Int

    if (node < 0) {
      // Scan for a prefix of the remaining selection options.
      val trieLimit = triePos + (-1 * node)
      while (true) {
        val byte = data[pos++].toInt() and 0xff

        if (byte != trie[triePos++]) return prefixIndex // No match.

        val scanComplete = triePos == trieLimit // Prefix scan complete?
        if (pos == limit) {
          segment = segment!!.next!!
          pos = segment.pos
          data = segment.data
          limit = segment.limit
          // Segments form a ring; reaching head again means all input was read.
          if (segment === head) {
            if (!scanComplete) break@loop // Input ended in the middle of the scan.
            segment = null // No more segments! Don't call segment.next().
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Find a matching node.
      val byte = data[pos++].toInt() and 0xff
      // A node lists node candidate bytes, then node next steps at the same offsets.
      val selectLimit = triePos + node
      while (true) {
        if (triePos == selectLimit) return prefixIndex // No matching option.

        if (byte == trie[triePos]) {
          nextStep = trie[triePos + node]
          if (pos == limit) {
            segment = segment!!.next!!
            pos = segment.pos
            data = segment.data
            limit = segment.limit
            if (segment === head) {
              segment = null // No more segments! Don't call next.
            }
          }
          break
        }
        triePos++
      }
    }

    // A negative step is the negated trie offset of the next node.
    if (nextStep >= 0) return nextStep // Found a matching option.
    triePos = -nextStep // Continue the search at another node.
  }

  // Input ran out before a full match.
  return if (selectTruncated) -2 else prefixIndex
}
