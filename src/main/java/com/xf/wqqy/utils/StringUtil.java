package com.xf.wqqy.utils;

public class StringUtil {

    /**
     * null, "" or only whitespace
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
