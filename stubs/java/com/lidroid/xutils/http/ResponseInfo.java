// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.http;

/** What a finished request hands to RequestCallBack.onSuccess: the body text, or the downloaded file. */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
