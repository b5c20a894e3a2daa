package com.ralnodor.stickermaker.textsticker;

import java.util.Map;

/**
 * Stand-in for the request class of the HTTP request library that the app renamed into its own
 * package: one request that a Repository runs off the main thread.
 */
public abstract class ContentRequest {

    public final int method;
    public final String url;
    public final ErrorListener errorListener;
    public String tag;
    public RetryPolicy retryPolicy = new RetryPolicy(2500, 1, 1f);

    public ContentRequest(int method, String url, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * The form parameters of the request; none by default.
     */
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * Called on the main thread with the body of a successful response.
     */
    public abstract void deliverResponse(String body);

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(ErrorResponse error);
    }
}
