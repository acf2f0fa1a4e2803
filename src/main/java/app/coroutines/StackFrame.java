/*
 * Links each stack frame to its caller's frame, forming a chain.
 */
package app.coroutines;

public interface StackFrame {
    StackFrame getCallerFrame();
}
