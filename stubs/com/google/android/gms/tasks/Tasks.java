/*
 * Stand-in for Google Play services' Tasks (see Task): forResult gives a task that has already
 * succeeded with the value; its listeners are posted to the main thread.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
                Task<TResult> task = this;
                TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(task));
                return this;
            }

            @Override
            public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
                executor.execute(() -> listener.onSuccess(result));
                return this;
            }
        };
    }
}
