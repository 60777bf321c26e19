/*
 * Gives ready-made Transformers to use with compose() that set which scheduler runs the upstream
 * work and which delivers results.
 */
package com.soltedex.reader.common.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用的线程切换
 */
public class TransformUtils {

    private TransformUtils() {}

    /** 在 io 线程执行，在主线程回调 */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // subscribeOn moves the subscription and upstream work to the io pool, and
                // observeOn hands each item to the main thread for UI updates.
                return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 执行与回调都在 io 线程 */
    public static <T> Observable.Transformer<T, T> ioSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Delivery also stays on the io pool, so subscribers must not touch views.
                return tObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }
}
