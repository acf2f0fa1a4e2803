/*
 * Carries a Holder and a label across suspensions of FlowOperators.collectFlow. Resuming saves the
 * result, sets label's sign bit and calls collectFlow with this continuation first and two nulls.
 */
package app.flow.internal;

import app.coroutines.InterceptedContinuation;
import ref.Holder;
import runtime.FlowOperators;

public final class FlowTakeContinuation extends InterceptedContinuation {

    public Holder flow;
    public Object value;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.label |= Integer.MIN_VALUE;
        return FlowOperators.collectFlow(this, null, null);
    }

    protected FlowTakeContinuation() {
        super(null);
    }
}
