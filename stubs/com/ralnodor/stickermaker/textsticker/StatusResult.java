package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for the consent platform's FormError, which the app renamed into its own package: the
 * code and message of a consent form error.
 */
public class StatusResult {

    private final int code;
    private final String message;

    public StatusResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
