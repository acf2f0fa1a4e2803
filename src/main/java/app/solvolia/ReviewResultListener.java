package app.solvolia;

import app.flashlight.handlers.FlashController;

/**
 * Stores the next time the review may be shown, for both success and failure of the flow.
 */
public final class ReviewResultListener implements w1.c_2 {

    public final AppData appData;

    public ReviewResultListener(AppData appData) {
        this.appData = appData;
    }

    @Override
    public final void a(w1.g_2 result) {
        a5.g_2.f(this.appData, "$appData");
        a5.g_2.f(result, "result");
        // 432000000 ms is 5 days (5 × 24 × 3600 × 1000), so the review is shown at most once every
        // five days.
        AppData.storeValue("NATIVE_IN_APP_REVIEW_DISPLAY_TIME", String.valueOf(System.currentTimeMillis() + 432000000L));
        if (result.e()) {
            Object obj = result.d();
            FlashController flashController = FlashControllerHolder.controller;
            a5.g_2.f("Successfully reviewed result : " + obj, "msg");
        } else {
            Object obj2 = result.d();
            FlashController flashController2 = FlashControllerHolder.controller;
            a5.g_2.f("Review failed : " + obj2, "msg");
        }
    }
}
