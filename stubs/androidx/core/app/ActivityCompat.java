package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx's ActivityCompat.requestPermissions.
 */
public class ActivityCompat {

    /**
     * Needs API 23, unlike androidx's older-device fallback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
