/*
 * Keeps one volatile _state reference that STATE_UPDATER changes without locking. The updater
 * finds the field by name, so renaming _state breaks class initialization.
 */
package app.flow.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowstate.StateBase;

public final class AtomicStateHolder extends StateBase {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");
    private volatile Object _state;
}
