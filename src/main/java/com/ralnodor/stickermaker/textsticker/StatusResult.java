package com.ralnodor.stickermaker.textsticker;

/**
 * An error from the consent flow: its code and message.
 */
public class StatusResult {

    public final int code;
    public final String message;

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
