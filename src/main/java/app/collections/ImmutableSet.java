/*
 * Builds immutable sets from an element array and defines set equality for them. construct picks
 * the result by how many distinct elements remain: the shared empty set, a SingletonSet, or a
 * RegularImmutableSet backed by an open-addressed table sized with chooseTableSize. Subclasses
 * supply hashCode, and asListCache is left for them to fill lazily.
 */
package app.collections;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import support.AdBannerLoader;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int ZERO = 0;
    public transient ImmutableList asListCache;

    /**
     * Starts from the smallest power of two not below max(setSize, 2), then doubles until 0.7 of
     * it reaches that size. For example, 5 gives 8 because 5.6 ≥ 5, while 6 starts at 8 and goes
     * to 16 because 5.6 < 6. Sizes 0 and 1 give 4.
     */
    public static int chooseTableSize(int setSize) {
        int tableSize = Math.max(setSize, 2);
        if (tableSize < 0x2CCCCCCC) {
            int tableSize2 = Integer.highestOneBit(tableSize - 1) << 1;
            while (tableSize2 * 0.7 < tableSize) {
                tableSize2 <<= 1;
            }
            return tableSize2;
        }
        // Sizes past the doubling range but below 1073741824 get exactly that table size, and
        // larger ones throw.
        if ((tableSize >= 1073741824 ? 0 : 1) != 0) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    /*
     * Deduplicates the first n elements in place, using an open-addressed hash table
     * whose size is a power of two.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        if (n != 0) {
            if (n != 1) {
                int tableSize = chooseTableSize(n);
                Object[] hashTable = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;
                // Each element is linearly probed from its AdBannerLoader.smear value. A first
                // occurrence goes into the table and back into elements[uniques], so distinct
                // elements end up packed at the front in their original order. Its hash is also
                // added to hashCode. A null element throws with its index.
                for (int i = 0; i < n; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                    }
                    int hash = element.hashCode();
                    int probe = AdBannerLoader.smear(hash);
                    while (true) {
                        int index = probe & mask;
                        Object value = hashTable[index];
                        if (value == null) {
                            elements[uniques] = element;
                            hashTable[index] = element;
                            hashCode += hash;
                            uniques++;
                            break;
                        }
                        if (value.equals(element)) {
                            break;
                        }
                        probe++;
                    }
                }
                // Clears the slots that duplicates left, up to n; the caller's array is changed in
                // place.
                Arrays.fill(elements, uniques, n, null);
                if (uniques == 1) {
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    return new SingletonSet(element);
                }
                // Rebuilds when duplicates left the table oversized. For n = 8 the table has 16
                // slots, and if only 2 elements are unique, chooseTableSize(2) = 4 is below 8, so
                // construct reruns on the packed prefix.
                if (chooseTableSize(uniques) < tableSize / 2) {
                    return construct(uniques, elements);
                }
                int length = elements.length;
                // Trims only when uniques is under three quarters of the array length. With length
                // 8 the limit is 4 + 2 = 6, so 5 uniques are copied out and 7 keep the whole
                // array.
                Object[] uniqueElements = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
                return new RegularImmutableSet(hashCode, mask, uniques, uniqueElements, hashTable);
            }
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonSet(element);
        }
        return RegularImmutableSet.EMPTY_SET;
    }

    @Override
    public abstract int hashCode();

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two RegularImmutableSets with different stored hash codes are reported unequal without
        // comparing elements.
        if (object instanceof ImmutableSet && this instanceof RegularImmutableSet
                && object instanceof RegularImmutableSet && hashCode() != object.hashCode()) {
            return false;
        }
        if (this != object) {
            if (object instanceof Set) {
                Set set = (Set) object;
                // A foreign set that rejects null or a mismatched type makes containsAll throw,
                // which counts as unequal.
                try {
                    return size() == set.size() && containsAll(set);
                } catch (NullPointerException | ClassCastException e) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }
}
