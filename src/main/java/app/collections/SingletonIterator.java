/*
 * One-shot iterator: hasNext is true until next has returned the stored value once, after which
 * next throws NoSuchElementException.
 */
package app.collections;

import java.util.NoSuchElementException;

public final class SingletonIterator extends AbstractUnmodifiableIterator {
    /**
     * Set by the first next call and never reset.
     */
    public boolean consumed;
    public final Object value;

    public SingletonIterator(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
