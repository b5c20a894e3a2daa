/*
 * Builds a toast from a string resource without showing it; the caller must still call show().
 */
package com.ralnodor.stickermaker.textsticker;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
