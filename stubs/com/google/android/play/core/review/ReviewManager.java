package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play In-App Review's ReviewManager. The review service is not rebuilt: both steps
 * complete successfully at once, with no UI.
 */
public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(true, null);
    }
}
