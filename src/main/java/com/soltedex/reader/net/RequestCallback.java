package com.soltedex.reader.net;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * HttpClient.request(url, params, class, callback) 的回调：code 成功时 onSuccess，否则 onFailure，最后 onFinish
 */
public abstract class RequestCallback<T extends BaseResponse> {

    public abstract void onSuccess(T result);

    public void onFailure(T result) {
    }

    public void onFinish() {
    }
}
