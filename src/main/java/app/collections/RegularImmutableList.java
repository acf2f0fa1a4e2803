/*
 * Immutable list view over the first count slots of an array; reads and copies never go past
 * count.
 */
package app.collections;

import java.util.Objects;

import checks.Preconditions;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    /**
     * Keeps the array as given, without copying, and slots at or beyond count are ignored.
     */
    public RegularImmutableList(int count, Object[] array) {
        this.elements = array;
        this.count = count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final int internalLength() {
        return this.count;
    }

    /**
     * The destination must hold at least count slots; returns count.
     */
    @Override
    public final int copyIntoArray(Object[] array) {
        Object[] objArr = this.elements;
        int i = this.count;
        System.arraycopy(objArr, 0, array, 0, i);
        return i;
    }

    /**
     * Checks index against count, not the array length, then rejects a null slot with
     * requireNonNull.
     */
    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.count);
        Object obj = this.elements[index];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
