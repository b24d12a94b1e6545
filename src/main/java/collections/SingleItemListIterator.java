/*
 * A list iterator over exactly one element, built with size 1 at a given starting index. next and
 * previous both return the same item, and hasNext and hasPrevious from ListIteratorBase keep the
 * index in bounds.
 */
package collections;

import java.util.NoSuchElementException;

public final class SingleItemListIterator<E> extends ListIteratorBase<E> {
    public final E item;

    public SingleItemListIterator(E item, int index) {
        super(index, 1);
        this.item = item;
    }

    @Override
    public final E next() {
        if (!hasNext()) throw new NoSuchElementException();
        index++;
        return item;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        index--;
        return item;
    }

}
