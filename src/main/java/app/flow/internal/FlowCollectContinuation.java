/*
 * Carries a SuspendAction's collection across suspensions, with handle, result and label holding
 * its saved state. invokeSuspend records the resumed result, sets label's sign bit while keeping
 * its other bits, and re-enters the action with this continuation.
 */
package app.flow.internal;

import actions.SuspendAction;
import app.coroutines.InterceptedContinuation;
import flowstate.FlowHandle;
import runtime.Resumable;

public final class FlowCollectContinuation extends InterceptedContinuation {

    public final SuspendAction flow;
    public FlowHandle handle;
    public Object result;
    public int label;

    public FlowCollectContinuation(SuspendAction action, Resumable $completion) {
        super($completion);
        this.flow = action;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return (this.flow.invoke(null, this));
    }
}
