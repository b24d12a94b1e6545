/*
 * Iterator over an iterator of Map.Entry objects that returns each entry's value. hasNext and
 * remove pass straight through to the source.
 */
package wg;

import java.util.Iterator;
import java.util.Map;

public abstract class MutableState<F, T> implements Iterator<T> {
    public final Iterator<? extends F> source;

    public MutableState(Iterator<? extends F> it) {
        // Forces a NullPointerException at construction if the source is null.
        it.getClass();
        this.source = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return (T) ((Map.Entry) this.source.next()).getValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.source.remove();
    }
}
