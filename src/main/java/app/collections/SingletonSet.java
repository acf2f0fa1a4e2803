/*
 * Immutable one-element set, built by ImmutableSet.construct when exactly one distinct element
 * remains.
 */
package app.collections;

import java.util.Iterator;

public final class SingletonSet extends ImmutableSet {
    public final transient Object element;

    public SingletonSet(Object object) {
        this.element = object;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        array[0] = this.element;
        return 1;
    }

    @Override
    public final int size() {
        return 1;
    }

    /**
     * Delegates to the element's equals, so a null argument is passed straight to it.
     */
    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    /**
     * Matches the sum-of-hashes code construct computes, which for one element is that element's
     * own hash.
     */
    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        return new StringBuilder(String.valueOf(obj).length() + 2).append('[').append(obj).append(']').toString();
    }
}
