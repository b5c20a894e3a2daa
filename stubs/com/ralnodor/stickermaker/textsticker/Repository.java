package com.ralnodor.stickermaker.textsticker;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the HTTP request library's request queue: runs each request off the main thread
 * with HttpURLConnection (GET, the one method the app uses), tries it again as its RetryPolicy says, and delivers the body or an
 * ErrorResponse on the main thread.
 */
public class Repository {

    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(ContentRequest request) {
        executor.execute(() -> run(request));
    }

    private void run(ContentRequest request) {
        RetryPolicy policy = request.retryPolicy;
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                String body = fetch(request, timeout);
                mainHandler.post(() -> request.deliverResponse(body));
                return;
            } catch (IOException e) {
                if (attempt >= policy.maxRetries) {
                    ErrorResponse error = new ErrorResponse(request.url, e);
                    mainHandler.post(() -> request.errorListener.onErrorResponse(error));
                    return;
                }
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }

    private static String fetch(ContentRequest request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
