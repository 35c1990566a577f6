package com.xf.wqqy.json;

import org.json.JSONException;
import org.json.JSONObject;

public class PullUtil {

    /**
     * "result" of a JSON object as text, "" when it is missing or the text is not JSON
     */
    public static String getResult(String json) {
        try {
            return new JSONObject(json).optString("result");
        } catch (JSONException e) {
            return "";
        }
    }
}
