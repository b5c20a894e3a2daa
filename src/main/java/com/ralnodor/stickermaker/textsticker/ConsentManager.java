/*
 * Wraps the UMP consent state of one activity. requestConsentInfoUpdate refreshes that state and
 * chains straight into the form when one is needed. canRequestAds and isPrivacyOptionsRequired
 * read whatever state the last update left behind.
 */
package com.ralnodor.stickermaker.textsticker;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent through the User Messaging Platform before ads are requested.
 */
public class ConsentManager {

    public final Activity activity;
    public final ConsentInformation consentInformation;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /**
     * Updates the consent status and shows the consent form when one is required. The listener
     * gets null when all went well, otherwise the error.
     */
    public void requestConsentInfoUpdate(OnConsentResultListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // A successful update goes on to the form step, whose result reaches the listener. A
        // failed update skips the form and passes its error to the same listener, so the caller
        // handles both outcomes in one place.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::onConsentResult),
                listener::onConsentResult);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Shows the privacy options form so the user can change the consent given.
     */
    public void showConsentForm(Activity activity, OnConsentResultListener listener) {
        // Uses the activity passed in rather than the held one, so the form can open over
        // whichever screen asks for it.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener::onConsentResult);
    }

    public interface OnConsentResultListener {
        /**
         * The argument is null on success and carries the error otherwise, as for
         * requestConsentInfoUpdate.
         */
        void onConsentResult(FormError status);
    }
}
