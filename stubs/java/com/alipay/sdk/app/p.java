// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: the result strings handed back to the app.
package com.alipay.sdk.app;

public class p {
    /** The last result of the web authorisation page. */
    public static volatile String a;

    /** "resultStatus={code};memo={memo};result={result}", the form the app parses. */
    public static String a(int code, String memo, String result) {
        return "resultStatus={" + code + "};memo={" + memo + "};result={" + result + "}";
    }

    /** The result of a user who quit. */
    public static String a() {
        return a(q.CANCELED.a(), q.CANCELED.b(), "");
    }

    /** The result of an answer that could not be read. */
    public static String b() {
        return a(q.PARAMS_ERROR.a(), q.PARAMS_ERROR.b(), "");
    }
}
