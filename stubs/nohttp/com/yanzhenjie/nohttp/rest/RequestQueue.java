// Stand-in for NoHttp (not served by any registry here): runs each request with HttpURLConnection on a
// background thread and calls its listener back on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    /**
     * Requests run one at a time, in the order they are added, on this single thread, unlike
     * NoHttp's queue, which by default dispatches on several threads at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void add(final int what, final StringRequest request, final SimpleResponseListener<String> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = execute(request);
                } catch (IOException e) {
                    // reported as onFailed below
                }
                final Response<String> response = new Response<>(body);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.get() == null) {
                            listener.onFailed(what, response);
                        } else {
                            listener.onSucceed(what, response);
                        }
                    }
                });
            }
        });
    }

    private static String execute(StringRequest request) throws IOException {
        String form = request.form();
        boolean post = request.method == RequestMethod.POST;
        String url = post || form.isEmpty() ? request.url : request.url + "?" + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(request.method.name());
        if (post) {
            connection.setDoOutput(true); // sent as application/x-www-form-urlencoded
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        if (connection.getResponseCode() / 100 != 2) {
            return null;
        }
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }
}
