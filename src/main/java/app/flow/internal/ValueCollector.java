/*
 * Accepts one emitted value with the continuation to resume. AbortingCollector implements it by
 * aborting after storing the value.
 */
package app.flow.internal;

import runtime.Resumable;

public interface ValueCollector {

    Object emit(Object value, Resumable continuation);

}
