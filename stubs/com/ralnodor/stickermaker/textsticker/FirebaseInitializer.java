package com.ralnodor.stickermaker.textsticker;

import android.content.Context;

/**
 * Stand-in for Firebase analytics start-up. Analytics is not rebuilt: initialising does nothing.
 */
public class FirebaseInitializer {

    public static FirebaseInitializer from(Context context) {
        return new FirebaseInitializer();
    }

    public void initialize() {
    }
}
