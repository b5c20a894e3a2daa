package com.ralnodor.stickermaker.textsticker;

import android.content.Context;

/**
 * Stand-in for androidx's ContextCompat, renamed into the app's package.
 */
public class ContextHelper {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
