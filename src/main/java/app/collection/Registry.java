/*
 * Iterable collection whose equality, hash code and string form are all computed by walking its
 * iterators. Each iterator it hands out is recorded as a key in a weak map, so that map does not
 * keep discarded iterators alive.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class Registry implements Iterable {
    public final WeakHashMap lockRegion;
    /**
     * Compared first in equals, so a size mismatch returns false before any iteration.
     */
    public int size;

    public Registry() {
        this.lockRegion = new WeakHashMap();
        this.size = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Registry)) {
            return false;
        }
        Registry that = (Registry) obj;
        if (this.size != that.size) {
            return false;
        }
        Iterator ours = iterator();
        Iterator theirs = that.iterator();
        BaseIterator baseIterator = (BaseIterator) ours;
        BaseIterator baseIterator2 = (BaseIterator) theirs;
        // Walks both iterators in step, and two null entries count as equal.
        while (baseIterator.hasNext() && baseIterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) baseIterator.next();
            Object other = baseIterator2.next();
            if ((entry != null || other != null) && (entry == null || !entry.equals(other))) {
                return false;
            }
        }
        // Requires both iterators to be exhausted, so a longer sequence on either side makes the
        // registries unequal.
        return !(baseIterator.hasNext() || baseIterator2.hasNext());
    }

    @Override
    public final int hashCode() {
        // Summing entry hashes gives equal registries the same hash, and an empty walk gives 0.
        int hash = 0;
        Iterator iterator = iterator();
        while (((BaseIterator) iterator).hasNext()) {
            hash += ((Map.Entry) ((BaseIterator) iterator).next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // Each call yields a fresh IndexIterator at index 0 with no head or current node,
        // registered in lockRegion with FALSE.
        BaseIterator result = new IndexIterator(null, null, 0);
        lockRegion.put(result, Boolean.FALSE);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        Iterator internalGathererIterator = iterator();
        while (((BaseIterator) internalGathererIterator).hasNext()) {
            sb.append(((Map.Entry) ((BaseIterator) internalGathererIterator).next()).toString());
            // The separator is added only when another entry follows, giving "[a, b]" for two
            // entries and "[]" for none.
            if (((BaseIterator) internalGathererIterator).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
