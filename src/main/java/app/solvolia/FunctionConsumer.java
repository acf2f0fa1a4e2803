/*
 * Adapts a Kotlin one-argument function to a Play Services OnSuccessListener, passing each success
 * result straight to that function.
 */
package app.solvolia;

public final class FunctionConsumer implements com.google.android.gms.tasks.OnSuccessListener {

    /**
     * Selects a case in onSuccess, but every case does the same thing: it null-checks the function
     * and calls it with the result.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public FunctionConsumer(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object object) {
        kotlin.jvm.functions.Function1 function = this.function;
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object);
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(object);
                break;
        }
    }
}
