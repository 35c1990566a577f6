// Stand-in for NoHttp (not served by any registry here): callbacks on the main thread.
package com.yanzhenjie.nohttp.rest;

public class SimpleResponseListener<T> {

    public void onSucceed(int what, Response<T> response) {
    }

    /** No answer, or one that is not HTTP 2xx; response.get() is null. */
    public void onFailed(int what, Response<T> response) {
    }
}
