/*
 * A callable step that takes a ValueCollector and a Resumable continuation and returns its result
 * as an Object.
 */
package app.flow.internal;

import runtime.Resumable;

public interface SuspendBlock {

    Object invoke(ValueCollector collector, Resumable continuation);
}
