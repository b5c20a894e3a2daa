package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for the HTTP request library's retry policy: the timeout of the first try, how many
 * times a failed request is tried again, and by how much the timeout grows with each retry.
 */
public class RetryPolicy {

    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
