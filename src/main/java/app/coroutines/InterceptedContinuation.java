/*
 * Holds the execution context a continuation runs in and releases its intercepted wrapper. The
 * one-argument constructor takes the context of the completion it wraps, or null when there is no
 * completion. releaseIntercepted reads the intercepted field once. When that field holds a
 * separate wrapper, it is treated as a DispatchedResumable, and a CancellableTask held in its
 * reusable slot is detached. In every case the field ends as ReleasedMarker.instance.
 */
package app.coroutines;

import dispatch.DispatchedResumable;

import keys.InterceptorKey;

import runtime.ContextElement;
import runtime.ExecutionContext;
import runtime.Interceptor;
import runtime.NullChecks;
import runtime.Resumable;

import tasks.CancellableTask;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class InterceptedContinuation extends BaseContinuation {
    public final ExecutionContext _context;
    /**
     * Marked transient, so Java serialization skips it; releaseIntercepted replaces it with
     * ReleasedMarker.instance.
     */
    public transient Resumable intercepted;

    @Override
    public ExecutionContext getContext() {
        ExecutionContext context = this._context;
        NullChecks.checkNotNull(context);
        return context;
    }

    public InterceptedContinuation(Resumable completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public InterceptedContinuation(Resumable completion, ExecutionContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public void releaseIntercepted() {
        ExecutionContext context;
        Resumable intercepted = this.intercepted;
        // Null means nothing was intercepted, and a value equal to this means the continuation is
        // its own wrapper; both cases skip the detach and go straight to marking released.
        if (intercepted != null && intercepted != this) {
            context = getContext();
            int tag = Interceptor.tag;
            ContextElement element = context.get(InterceptorKey.instance);
            NullChecks.checkNotNull(element);
            Interceptor interceptor = (Interceptor) element;
            DispatchedResumable dispatched = (DispatchedResumable) intercepted;
            AtomicReferenceFieldUpdater updater;
            // wait while the reusable slot is still claimed
            do {
                updater = DispatchedResumable.reusableUpdater;
            } while (updater.get(dispatched) == NullChecks.claimedMarker);
            // Read again once the loop has seen an unclaimed slot; anything that is not a
            // CancellableTask, null included, leaves task null so nothing is detached.
            Object reusable = updater.get(dispatched);
            CancellableTask task;
            if (reusable instanceof CancellableTask) {
                task = (CancellableTask) reusable;
            } else {
                task = null;
            }
            if (task != null) {
                task.detach();
            }
        }
        intercepted = ReleasedMarker.instance;
        this.intercepted = intercepted;
    }
}
