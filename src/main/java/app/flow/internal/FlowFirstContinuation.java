/*
 * Keeps an AbortingCollector, a Holder and a label across suspensions of
 * FlowOperators.collectSafely. On resume it stores the result, sets label's sign bit and calls
 * collectSafely again with this continuation.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import ref.Holder;
import runtime.FlowOperators;

public final class FlowFirstContinuation extends InterceptedContinuation {

    public AbortingCollector collector;
    public Holder holder;
    public Object value;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return FlowOperators.collectSafely(null, this);
    }

    protected FlowFirstContinuation() {
        super(null);
    }
}
