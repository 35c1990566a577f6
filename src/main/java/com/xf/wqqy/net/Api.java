/*
 * Request URLs are built as BASE_URI with one of these endpoint names appended, so BASE_URI must
 * keep its trailing slash.
 */
package com.xf.wqqy.net;

public class Api {
    /** The backend; the stand-in in stubs/backend listens here. */
    public static final String BASE_URI = "http://localhost:8089/";

    public static final String UPLOAD_CELLPHONE_INFO = "uploadCellphoneInfo";
    public static final String LOGIN = "login";
    public static final String QUERYREPORTRECORD = "queryReportRecord";
    public static final String EDITREPORTRECORD = "editReportRecord";
    public static final String FEEDBACK_ADD = "feedbackAdd";
}
