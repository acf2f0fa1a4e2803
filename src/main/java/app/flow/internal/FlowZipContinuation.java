/*
 * Resumable state for a ZipSource call, keeping holder and value between suspensions. On resume it
 * saves the result, sets label's sign bit and re-invokes the source with this continuation.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import runtime.Resumable;

public final class FlowZipContinuation extends InterceptedContinuation {

    public final ZipSource source;
    public ZipSource holder;
    public Object value;
    public int label;

    public FlowZipContinuation(ZipSource zipSource, Resumable $completion) {
        super($completion);
        this.source = zipSource;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return (this.source.invoke(null, this));
    }
}
