package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for the HTTP request library's string request: the response body as a String.
 */
public class StringRequest extends ContentRequest {

    public final Listener<String> listener;

    /**
     * @param method 0 is GET
     */
    public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String body) {
        listener.onResponse(body);
    }
}
