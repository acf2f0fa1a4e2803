/*
 * Stand-in for Play Core's ReviewManager (com.google.android.play.core.review): the in-app review
 * service needs the Play Store, which no machine here has. The request succeeds and the review flow
 * completes at once without showing any UI, as the real flow does when the store decides not to
 * show the dialog; both return real, completed Play services Tasks.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
