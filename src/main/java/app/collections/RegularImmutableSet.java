/*
 * Hash-backed immutable set filled by ImmutableSet.construct. elements keeps the distinct values
 * in first-seen order for iteration and copying, while hashTable, probed with hashMask, answers
 * contains. The hash code comes precomputed from the builder, and iteration goes through a list
 * view built once and cached in asListCache.
 */
package app.collections;

import java.util.Iterator;

import support.AdBannerLoader;

public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ELEMENTS = new Object[0];
    /**
     * Its hash table is empty, which contains checks before masking.
     */
    public static final RegularImmutableSet EMPTY_SET = new RegularImmutableSet(0, 0, 0, EMPTY_ELEMENTS, EMPTY_ELEMENTS);
    public final transient Object[] elements;
    public final transient int elementCount;
    public final transient int hashCodeValue;
    public final transient Object[] hashTable;
    public final transient int hashMask;

    public RegularImmutableSet(int hash, int mask, int length, Object[] array, Object[] array3) {
        this.elements = array;
        this.hashCodeValue = hash;
        this.hashTable = array3;
        this.hashMask = mask;
        this.elementCount = length;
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
        return this.elementCount;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        Object[] objArr = this.elements;
        int i = this.elementCount;
        System.arraycopy(objArr, 0, array, 0, i);
        return i;
    }

    public final ImmutableList createAsList() {
        Object[] elements = this.elements;
        return ImmutableList.create(this.elementCount, elements);
    }

    @Override
    public final int size() {
        return this.elementCount;
    }

    /**
     * Probes linearly from AdBannerLoader.smearedHash(obj), wrapping via hashMask, until it finds
     * an equal entry or an empty slot. construct's sizing leaves at least one slot empty, so the
     * loop ends. Null is never a member.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj != null) {
            Object[] objArr = this.hashTable;
            if (objArr.length != 0) {
                int u = AdBannerLoader.smearedHash(obj);
                while (true) {
                    u &= this.hashMask;
                    Object obj2 = objArr[u];
                    if (obj2 == null) {
                        return false;
                    }
                    if (obj2.equals(obj)) {
                        break;
                    }
                    u++;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    /**
     * Builds the list view from elements on first use and reuses it afterwards.
     */
    @Override
    public final Iterator iterator() {
        ImmutableList list = this.asListCache;
        if (list == null) {
            list = createAsList();
            this.asListCache = list;
        }
        return list.listIterator(0);
    }
}
