/*
 * Holds the resumable state of a CombineSource call, with owner, first and value keeping data
 * across suspensions. invokeSuspend stores the resume result in value, sets label's sign bit and
 * re-invokes the source with a null collector and this object.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import runtime.Resumable;

public final class FlowCombineContinuation extends InterceptedContinuation {

    public final CombineSource source;
    public CombineSource owner;
    public Object value;
    public Object first;
    public int label;

    public FlowCombineContinuation(CombineSource combineSource, Resumable $completion) {
        super($completion);
        this.source = combineSource;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return (this.source.invoke(null, this));
    }
}
