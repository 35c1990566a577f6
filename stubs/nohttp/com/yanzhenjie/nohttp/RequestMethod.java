// Stand-in for NoHttp (not served by any registry here): only what the app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
