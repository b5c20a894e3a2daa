package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError. The stand-in ads never fill, so every load ends
 * with code 3, "No fill.".
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
