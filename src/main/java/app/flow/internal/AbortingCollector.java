/*
 * Stores each emitted value in the shared Holder, then throws AbortFlowException with this
 * collector as owner, which stops collection after the first value.
 */
package app.flow.internal;

import kotlinx.coroutines.flow.internal.AbortFlowException;

import ref.Holder;
import runtime.Resumable;

public final class AbortingCollector implements ValueCollector {

    public final Holder holder;

    public AbortingCollector(Holder holder) {
        this.holder = holder;
    }

    @Override
    public final Object emit(Object value, Resumable continuation) {
        this.holder.value = value;
        throw new AbortFlowException(this);
    }
}
