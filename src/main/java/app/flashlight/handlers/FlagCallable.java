/*
 * Supplies fixed Boolean answers for dialog callbacks: indexes 1 and 3 return false, and 0, 2, 4
 * and every other index return true. Callers pass them in pairs, such as 0 with 1 and 2 with 3.
 */
package app.flashlight.handlers;

import java.util.concurrent.Callable;

public final class FlagCallable implements Callable {
    public final int index;

    public FlagCallable(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                Boolean bool = true;
                return bool;
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return true;
            default:
                return true;
        }
    }
}
