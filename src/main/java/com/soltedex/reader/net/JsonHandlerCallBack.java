/*
 * Receives the stages of a request sent through SyncUtil's JsonHandlerCallBack overload. Only
 * onCodeSuccess and onEnd must be written; the other hooks do nothing unless overridden.
 */
package com.soltedex.reader.net;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.lidroid.xutils.exception.HttpException;

/**
 * 网络请求JSON结果的回调
 */
@Deprecated
public abstract class JsonHandlerCallBack<T extends BaseResponse> {

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onHttpError(HttpException e, String msg) {
    }

    public void onJsonError(Exception e) {
    }

    public void onCodeFail(T baseResponse) {
    }

    public abstract void onCodeSuccess(T baseResponse);

    /**
     * SyncUtil calls this last after cancel, after a handled response and after an HTTP failure.
     */
    public abstract void onEnd();
}
