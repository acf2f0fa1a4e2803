/*
 * Copies the elements of an ItemSequence into a List, choosing a cheaper result when there are
 * zero or one elements.
 */
package app.collections2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.Preconditions;
import app.lists.EmptyList;

public abstract class CollectionUtils extends CollectionBase {
    public static final List toList(ItemSequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object first = it.next();
        // Zero elements return the shared EmptyList.INSTANCE and a single element goes through
        // Preconditions.of. Only two or more elements allocate an ArrayList, so the concrete
        // result type depends on the count.
        if (!it.hasNext()) {
            return Preconditions.of(first);
        }
        ArrayList rs = new ArrayList();
        rs.add(first);
        while (it.hasNext()) {
            rs.add(it.next());
        }
        return rs;
    }
}
