/*
 * Holds the parsed header and index of a BIF file, its open file, and its Glide target.
 */
package app.bif

import java.io.RandomAccessFile

data class BifResource(
    val version: Int,
    val imageCount: Int,
    val tsMultiplier: Long,
    val bifList: List<ThumbnailModel>,
    val file: RandomAccessFile,
    var bifTarget: ResourceTarget? = null
)
