/*
 * Gives an intercepted continuation a fixed arity so it can act as a function value, and prints it
 * as a lambda when it has no completion.
 */
package app.coroutines;

import reflect.FunctionWithArity;
import reflect.LambdaStrings;
import reflect.ReflectionHolder;

import runtime.NullChecks;
import runtime.Resumable;

public abstract class LambdaContinuation extends InterceptedContinuation implements FunctionWithArity {
    public final int arity;

    public LambdaContinuation(int arity, Resumable completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String renderLambdaToString;
        // A continuation with no completion prints as lambda text; one with a completion keeps the
        // inherited rendering.
        if (completion == null) {
            // Calling getClass() on a null factory throws NullPointerException, so this fails
            // before any rendering is attempted.
            ReflectionHolder.factory.getClass();
            renderLambdaToString = LambdaStrings.renderLambdaToString(this);
            NullChecks.checkNotNullExpression(renderLambdaToString, "renderLambdaToString(this)");
        } else {
            renderLambdaToString = super.toString();
        }
        return renderLambdaToString;
    }
}
