package com.ralnodor.stickermaker.textsticker;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Stand-in for Play In-App Review's ReviewManager, renamed into the app's package. The review
 * service is not rebuilt: both steps complete successfully at once, with no UI.
 */
public class InAppReviewClient {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(true, null);
    }
}
