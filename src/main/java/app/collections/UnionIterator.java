/*
 * Iterates the union of UnionSet's two sets: all elements of first, then those of second that
 * first does not contain, so a shared element appears once. hasNext works out and buffers the next
 * element, and next hands it out and empties the buffer.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import datastore.IteratorStates;

public final class UnionIterator extends AbstractUnmodifiableIterator {
    /**
     * Raw code read through IteratorStates.ordinal. 4 marks a computation in progress, 1 a
     * buffered element and 3 exhaustion, and 2 is set at construction and after each take.
     */
    public int state;
    public final UnionSet owner;
    public final Iterator firstIterator;
    public final Iterator secondIterator;
    public Object nextElement;

    public UnionIterator(UnionSet unionSet) {
        this.state = 2;
        this.owner = unionSet;
        this.firstIterator = unionSet.first.iterator();
        this.secondIterator = unionSet.second.iterator();
    }

    @Override
    public final boolean hasNext() {
        return advance();
    }

    @Override
    public final Object next() {
        return takeNext();
    }

    public final boolean advance() {
        // A call made while an earlier one is still computing (state 4) throws
        // IllegalStateException.
        if ((this.state != 4 ? 1 : 0) != 0) {
            switch (IteratorStates.ordinal(this.state)) {
                case 0:
                    return true;
                case 2:
                    return false;
                default:
                    this.state = 4;
                    Object next;
                    Iterator it = this.firstIterator;
                    if (!it.hasNext()) {
                        while (true) {
                            it = this.secondIterator;
                            if (!it.hasNext()) {
                                this.state = 3;
                                next = null;
                                break;
                            }
                            next = it.next();
                            // Skips elements of second that were already yielded from first.
                            if (!this.owner.first.contains(next)) {
                                break;
                            }
                        }
                    } else {
                        next = it.next();
                    }
                    this.nextElement = next;
                    if (this.state != 3) {
                        this.state = 1;
                        return true;
                    }
                    return false;
            }
        }
        throw new IllegalStateException();
    }

    public final Object takeNext() {
        if (advance()) {
            this.state = 2;
            Object obj = this.nextElement;
            // Clears the buffer so the iterator stops holding a returned element.
            this.nextElement = null;
            return obj;
        }
        throw new NoSuchElementException();
    }
}
