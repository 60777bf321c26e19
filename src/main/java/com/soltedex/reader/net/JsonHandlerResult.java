/*
 * Names the outcomes of a JSON request. SyncUtil puts the result string at the start of each log
 * line it prints.
 */
package com.soltedex.reader.net;

/**
 * Describe:网络请求结果类型
 */

public enum JsonHandlerResult {
    onStart("onStart"),
    onCancelled("onCancelled"),
    onHttpError("onHttpError"),
    onJsonError("onJsonError"),
    onCodeFail("onCodeFail"),
    onCodeSuccess("onCodeSuccess");
    private String result;

    JsonHandlerResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
