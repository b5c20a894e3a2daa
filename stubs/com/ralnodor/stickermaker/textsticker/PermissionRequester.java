package com.ralnodor.stickermaker.textsticker;

import android.app.Activity;

/**
 * Stand-in for androidx's ActivityCompat.requestPermissions, renamed into the app's package.
 */
public class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
