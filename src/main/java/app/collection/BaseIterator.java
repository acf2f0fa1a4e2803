/*
 * Iterator base whose constructor ignores its nodes; hasNext returns false, and next calls advance
 * and returns null.
 */
package app.collection;

import java.util.Iterator;

public abstract class BaseIterator implements Iterator {
    public BaseIterator(Node head, Node current) {
    }

    public final Node advance() {
        return null;
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        advance();
        return null;
    }
}
