/*
 * Base for iterators whose remove always throws UnsupportedOperationException; subclasses supply
 * traversal.
 */
package app.collections;

import java.util.Iterator;

public abstract class AbstractUnmodifiableIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
