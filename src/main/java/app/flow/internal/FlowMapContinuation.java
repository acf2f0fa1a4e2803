/*
 * Resumable state for a MappedFlow call, keeping the owner flow, current collector and value.
 * Resuming stores the result, sets label's sign bit and re-invokes the mapper with this
 * continuation.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import runtime.Resumable;

public final class FlowMapContinuation extends InterceptedContinuation {

    public final MappedFlow mapper;
    public MappedFlow owner;
    public ValueCollector collector;
    public Object value;
    public int label;

    public FlowMapContinuation(MappedFlow mappedFlow, Resumable $completion) {
        super($completion);
        this.mapper = mappedFlow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return (this.mapper.invoke(null, this));
    }
}
