package com.ralnodor.stickermaker.textsticker;

import android.content.Context;

/**
 * Stand-in for the HTTP request library's factory of request queues.
 */
public class RepositoryFactory {

    public static Repository create(Context context) {
        return new Repository();
    }
}
