package com.tenor.android.core.network;

import android.content.Context;

/**
 * Stand-in for the Tenor GIF SDK's ApiClient: keeps the client built at start-up.
 */
public class ApiClient {

    private static Object client;

    public static void init(Context context, ApiService.IBuilder<?> builder) {
        client = builder.build();
    }
}
