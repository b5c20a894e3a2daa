package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for the HTTP request library's error: why a request failed (an HTTP status other
 * than 2xx, or the connection's exception).
 */
public class ErrorResponse extends Exception {

    public ErrorResponse(String message, Throwable cause) {
        super(message, cause);
    }
}
