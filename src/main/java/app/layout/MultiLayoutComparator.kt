/*
 * Sorts by count, then by ordinal. For example, counts 2 and 4 give -2, so the two-player layout
 * comes first.
 */
package app.layout

import app.model.MultiLayout

/** Orders the offered layouts by how many players they show, then as MultiLayout declares them. */
class MultiLayoutComparator : Comparator<MultiLayout> {
  override fun compare(a: MultiLayout, b: MultiLayout): Int =
    if (a.count != b.count) a.count - b.count else a.ordinal - b.ordinal
}
