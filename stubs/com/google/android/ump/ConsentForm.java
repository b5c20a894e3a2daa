package com.google.android.ump;

import com.ralnodor.stickermaker.textsticker.StatusResult;

/**
 * Stand-in for the User Messaging Platform's ConsentForm; only its dismissal listener is used.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(StatusResult formError);
    }
}
