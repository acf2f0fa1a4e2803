/*
 * Runs when the in-app rating flow completes and stores the earliest time the next rating prompt
 * may be shown.
 */
package app.solvolia;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewResultListener implements OnCompleteListener<Void> {

    public final AppData appData;

    public ReviewResultListener(AppData appData) {
        this.appData = appData;
    }

    @Override
    public final void onComplete(Task<Void> result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.appData, "$appData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // 432000000 ms is 5 days (5 × 86400000), stored as a decimal string of epoch milliseconds.
        // It is written before the success check, so both outcomes push the next prompt back.
        AppData.putString("NATIVE_IN_APP_REVIEW_DISPLAY_TIME", String.valueOf(System.currentTimeMillis() + 432000000L));
        if (result.isSuccessful()) {
            Object obj = result.getResult();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Successfully reviewed result : " + obj, "msg");
        } else {
            Object obj2 = result.getResult();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Review failed : " + obj2, "msg");
        }
    }
}
