package app.solvolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import e1.w_2;

import app.flashlight.handlers.FlashController;

import app.measurement.r3_2;

import w1.q_2;

/**
 * When the review-info request succeeds, launches the review flow and records the timing once the
 * flow finishes.
 */
public final class ReviewRequestListener implements w1.c_2 {

    public final a2.b_2 reviewManager;
    public final Activity activity;
    public final AppData appData;

    public ReviewRequestListener(r3_2 reviewManager, Activity activity, AppData appData) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.appData = appData;
    }

    @Override
    public final void a(w1.g_2 task) {
        a2.b_2 reviewManager = this.reviewManager;
        a5.g_2.f(reviewManager, "$manager");
        Activity activity = this.activity;
        a5.g_2.f(activity, "$activity");
        AppData appData = this.appData;
        a5.g_2.f(appData, "$appData");
        a5.g_2.f(task, "task");
        if (task.e()) {
            a2.a reviewInfo = (a2.a) task.d();
            AppLogger log = AppLogger.instance;
            log.log();
            reviewInfo.toString();
            r3_2 manager = (r3_2) reviewManager;
            a2.c_2 info = (a2.c_2) reviewInfo;
            q_2 flow;
            // When the info's k flag is set, an already-finished task takes the place of showing
            // the dialog.
            if (info.k) {
                flow = w_2.h(null);
            } else {
                // Show the review confirmation through Play Core's dialog activity
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.j);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                w1.h_2 completion = new w1.h_2();
                // The receiver posts on the manager's handler and completes the task that the
                // result listener waits on.
                intent.putExtra("result_receiver", new a2.d_2((Handler) manager.d, completion));
                activity.startActivity(intent);
                flow = completion.a;
            }
            a5.g_2.e(flow, "launchReviewFlow(...)");
            flow.g(new ReviewResultListener(appData));
        } else {
            FlashController flashController = FlashControllerHolder.controller;
            a5.g_2.f("Review object not success : " + task.c(), "msg");
        }
    }
}
