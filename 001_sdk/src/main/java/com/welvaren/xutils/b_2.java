/*
 * Performs one HTTP request per call on a new thread using HttpURLConnection, and hands the result
 * back through Handler posts on the main Looper. send builds the URL or form body from a g, checks
 * the status, and reads the whole body as UTF-8. Any I/O error or non-2xx status becomes a b,
 * which a turns into onFailure.
 */
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.i;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A small HTTP client: sends a request off the main thread and calls back on the main thread.
 */
public class b_2 {
    /**
     * Shared by all instances; posting here is what puts onSuccess and onFailure on the main
     * thread.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns before the request is sent; the callback hears the outcome later, on the main
     * thread.
     */
    public void a(final c_2 method, final String url, final g params, final d callback) {
        new Thread(() -> {
            try {
                final String body = send(method, url, params);
                mMainHandler.post(() -> callback.onSuccess(new i(body)));
            } catch (final b error) {
                mMainHandler.post(() -> callback.onFailure(error, error.getMessage()));
            }
        }).start();
    }

    private static String send(c_2 method, String url, g params) throws b {
        // A null g sends no parameters: no query for GET and an empty body for POST.
        String query = params == null ? "" : params.a();
        try {
            if (method == c_2.GET && !query.isEmpty()) {
                // Keeps any existing query: log?a=1 plus b=2 gives log?a=1&b=2, while log plus b=2
                // gives log?b=2.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that takes over 10 seconds throws an IOException, which ends up as
            // a b below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method.name());
            if (method == c_2.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so 200 and 204 pass while 302 or 404
            // fail with the status in the message.
            if (status / 100 != 2) {
                throw new b("HTTP " + status + " from " + url, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Appends 4096-byte chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            // The exception's text becomes the failure message and the exception itself stays as
            // the cause.
            throw new b(e.toString(), e);
        }
    }
}
