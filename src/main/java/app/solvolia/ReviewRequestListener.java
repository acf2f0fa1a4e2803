/*
 * Receives the result of a ReviewManager info request and, if it succeeded, launches the in-app
 * rating flow on the stored activity. Completion of that flow goes to a ReviewResultListener built
 * with the same AppData, which records when the next prompt may appear. A failed request launches
 * nothing and records nothing.
 */
package app.solvolia;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager reviewManager;
    public final Activity activity;
    public final AppData appData;

    public ReviewRequestListener(ReviewManager reviewManager, Activity activity, AppData appData) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.appData = appData;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager reviewManager = this.reviewManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewManager, "$manager");
        Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        AppData appData = this.appData;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appData, "$appData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        // getResult is read only in the successful branch, because a failed task has no ReviewInfo
        // to hand to launchReviewFlow.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            reviewInfo.toString();
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flow, "launchReviewFlow(...)");
            // The listener is attached to the launch task, so it runs once that task completes,
            // with either outcome.
            flow.addOnCompleteListener(new ReviewResultListener(appData));
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Review object not success : " + task.getException(), "msg");
        }
    }
}
