/*
 * Flattens the values of ListUtils' backing map, each treated as a FrozenCollection, into one
 * iterator that yields every element of one collection before moving to the next.
 */
package wg;

public final class ChainedIterator extends ReadOnlyIterator<Object> {
    public ReadOnlyIterator innerIterator;
    public ReadOnlyIterator outerIterator;

    public ChainedIterator(ListUtils listUtils) {
        this.outerIterator = listUtils.backingMap.values().readOnlyIterator();
        this.innerIterator = ArrayIterator.EMPTY;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            // Once the current collection is used up, the next call moves on to the following map
            // value.
            this.innerIterator = ((FrozenCollection) this.outerIterator.next()).readOnlyIterator();
        }
        return this.innerIterator.next();
    }
}
