/*
 * Gives each thread its own starting value chosen by kind: 0L for kind 0, Boolean true for kind 1,
 * and a new Random for any other kind.
 */
package dynamite.loader;

import java.util.Random;

public final class ThreadLocalValue
extends ThreadLocal {
    public final int kind;

    public ThreadLocalValue(int n) {
        this.kind = n;
    }

    @Override
    public final Object initialValue() {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                return new Random();
            }
            return true;
        }
        return 0L;
    }
}
