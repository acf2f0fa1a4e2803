/*
 * Iterator over a Registry that reports no elements. The flag inactive starts true and is cleared
 * by the first next call.
 */
package app.collection;

import java.util.Iterator;

public final class RegistryIterator implements Iterator {
    public final Registry base;
    public boolean inactive;

    public RegistryIterator(Registry base) {
        this.base = base;
        this.inactive = true;
    }

    @Override
    public final boolean hasNext() {
        if (inactive) {
            // getClass() only dereferences base, throwing NullPointerException if it is null.
            this.base.getClass();
        }
        return false;
    }

    @Override
    public final Object next() {
        if (inactive) {
            inactive = false;
            this.base.getClass();
        }
        return null;
    }
}
