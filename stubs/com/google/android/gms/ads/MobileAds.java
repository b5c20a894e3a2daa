package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds. The ads service is not rebuilt: initialising does
 * nothing, and the request configuration is only kept.
 */
public class MobileAds {

    private static RequestConfiguration requestConfiguration;

    /**
     * Does nothing here, where the real call starts the ads SDK.
     */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
