/*
 * Registry subclass that keeps no state of its own.
 */
package app.collection;

import java.util.HashMap;

public final class HashRegistry extends Registry {

    public HashRegistry() {
        new HashMap();
    }
}
