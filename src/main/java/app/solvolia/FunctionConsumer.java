package app.solvolia;

/**
 * Passes each value to the wrapped function. All three kind values take the same path.
 */
public final class FunctionConsumer implements w1.e_2 {

    public final int kind;
    public final i5.l_2 function;

    public FunctionConsumer(int kind, i5.l_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void c(Object object) {
        i5.l_2 function = this.function;
        switch (kind) {
            case 0:
                a5.g_2.f(function, "$tmp0");
                function.j(object);
                break;
            case 1:
                a5.g_2.f(function, "$tmp0");
                function.j(object);
                break;
            default:
                a5.g_2.f(function, "$tmp0");
                function.j(object);
                break;
        }
    }
}
