/*
 * Read-only live view of the union of two sets. Membership and emptiness query both sets, and
 * iteration is left to UnionIterator. add, remove, clear and the bulk mutators throw
 * UnsupportedOperationException. Changes to the underlying sets show through, since nothing is
 * copied.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UnionSet extends AbstractSet {
    public final Set first;
    public final Set second;

    /**
     * Keeps both references as given; no copy is taken.
     */
    public UnionSet(HashSet hashSet, Set set) {
        this.first = hashSet;
        this.second = set;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.throwUnsupported();
        throw null;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.first.contains(obj) || this.second.contains(obj);
    }

    @Override
    public final boolean isEmpty() {
        // Empty only when both underlying sets are empty.
        return this.first.isEmpty() && this.second.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new UnionIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Counts first's size plus the elements of second missing from first, scanning second on every
     * call. For example, first {a, b} and second {b, c} give 2 + 1 = 3.
     */
    @Override
    public final int size() {
        Set set = this.first;
        int size = set.size();
        for (Object obj : this.second) {
            if (!set.contains(obj)) {
                size++;
            }
        }
        return size;
    }
}
