/*
 * Saved state for a FlowSource call that spans suspensions: its owner, an AtomicStateHolder, the
 * downstream collector and a Buffer. invokeSuspend stores the resume result, sets label's sign bit
 * and re-enters the source with a null collector and this continuation.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import runtime.Resumable;
import support.Buffer;

public final class FlowTransformContinuation extends InterceptedContinuation {

    public final FlowSource source;
    public FlowSource owner;
    public AtomicStateHolder transformer;
    public ValueCollector collector;
    public Buffer buffer;
    public Object value;
    public Object result;
    public int label;

    public FlowTransformContinuation(FlowSource transformation, Resumable $completion) {
        super($completion);
        this.source = transformation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return (this.source.invoke(null, this));
    }
}
