package com.ralnodor.stickermaker.textsticker;

import android.content.Context;

/**
 * Stand-in for Play In-App Review's ReviewManagerFactory, renamed into the app's package.
 */
public class InAppReviewClientFactory {

    public static InAppReviewClient create(Context context) {
        return new InAppReviewClient();
    }
}
