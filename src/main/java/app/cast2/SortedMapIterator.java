/*
 * Iterates an ArraySortedMap by walking its entry list by index first, then the entries of its
 * overflow map. The overflow iterator is created lazily on first use. position holds the index of
 * the last returned list entry and starts at -1.
 */
package app.cast2;

import java.util.Iterator;
import java.util.Map;

public final class SortedMapIterator implements Iterator {
    public boolean canRemove;
    public final ArraySortedMap map;
    public int position;
    public Iterator overflowIterator;

    public SortedMapIterator(ArraySortedMap sortedMap) {
        this.map = sortedMap;
        this.position = -1;
    }

    public final Iterator getOverflowIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = this.map.overflowEntries.entrySet().iterator();
        }
        return this.overflowIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.position + 1;
        ArraySortedMap sortedMap = this.map;
        if (i >= sortedMap.entryList.size()) {
            // Emptiness is checked first, so an empty overflow map never gets an iterator created.
            return !sortedMap.overflowEntries.isEmpty() && getOverflowIterator().hasNext();
        }
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        this.canRemove = true;
        int i = this.position + 1;
        this.position = i;
        ArraySortedMap sortedMap = this.map;
        if (i < sortedMap.entryList.size()) {
            return (Map.Entry) sortedMap.entryList.get(this.position);
        }
        // Once position passes the end of the list, every later call draws from the overflow
        // iterator.
        return (Map.Entry) getOverflowIterator().next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Each remove needs its own next call; canRemove blocks a second remove of the same entry.
        if (this.canRemove) {
            this.canRemove = false;
            ArraySortedMap sortedMap = this.map;
            int i = ArraySortedMap.maxArraySize;
            sortedMap.checkMutable();
            if (this.position < this.map.entryList.size()) {
                ArraySortedMap sortedMap2 = this.map;
                int i2 = this.position;
                // Removing a list entry shifts later entries down one slot, so position steps
                // back. After removing index 2, position becomes 1, and the next call returns the
                // entry that moved from 3 to 2.
                this.position = i2 - 1;
                sortedMap2.removeArrayEntryAt(i2);
                return;
            }
            getOverflowIterator().remove();
            return;
        }
        throw new IllegalStateException("remove() was called before next()");
    }
}
