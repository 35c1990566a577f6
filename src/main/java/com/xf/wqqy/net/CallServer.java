/*
 * Eagerly created singleton that wraps one RequestQueue, so requests from every caller share it.
 * add passes the what code, the request and the listener straight through.
 */
package com.xf.wqqy.net;

import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * One NoHttp queue for the whole app.
 */
public class CallServer {
    private static final CallServer instance = new CallServer();
    private final RequestQueue queue = new RequestQueue();

    public static CallServer getInstance() {
        return instance;
    }

    public void add(int what, StringRequest request, SimpleResponseListener<String> listener) {
        queue.add(what, request, listener);
    }
}
