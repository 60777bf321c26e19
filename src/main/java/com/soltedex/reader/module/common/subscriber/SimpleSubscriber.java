/*
 * Base RxJava subscriber for requests. Errors are logged and, by default, shown as a toast. Each
 * response reaching this onNext is checked for code 101.
 */
package com.soltedex.reader.module.common.subscriber;

import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.event.CheckTokenErrorEvent;
import com.soltedex.reader.module.common.model.BaseResponse;

import rx.Subscriber;

/**
 * 网络请求的订阅者：出错时（除非构造时传 false）提示网络异常；返回 code 101（用户信息失效）时发出 CheckTokenErrorEvent
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    private final boolean mShowError;

    public SimpleSubscriber() {
        this(true);
    }

    public SimpleSubscriber(boolean showError) {
        mShowError = showError;
    }

    /**
     * 页面销毁时取消仍在进行的请求
     */
    public void CancelSubscriber() {
        // Checking isUnsubscribed first means repeated cancel calls do no harm.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed whether or not the toast is shown.
        e.printStackTrace();
        if (mShowError) {
            ToastUtil.showShortToast("网络不给力，请稍后再试");
        }
    }

    @Override
    public void onNext(T t) {
        // A subclass that overrides onNext keeps this check only if it calls super.onNext. Values
        // that are not a BaseResponse pass through unchecked.
        if (t instanceof BaseResponse && ((BaseResponse) t).code == 101) {
            RxBus.getDefault().post(new CheckTokenErrorEvent());
        }
    }
}
