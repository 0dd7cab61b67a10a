// Stand-in for the bundled HTTP helper: posts the Bundle's values as a form
// (application/x-www-form-urlencoded) to the URL on a background thread; the callback, if any,
// gets the response body, or null on failure.
package com.lib.http;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpHelper {
    public interface Callback {
        void onResult(String body);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void post(final String url, final Bundle params, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (String key : params.keySet()) {
                        if (form.length() > 0) form.append('&');
                        Object v = params.get(key);
                        form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                                .append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
                        body = buf.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Log.w("HttpHelper", "post " + url + " failed: " + e);
                }
                if (callback != null) callback.onResult(body);
            }
        });
    }
}
