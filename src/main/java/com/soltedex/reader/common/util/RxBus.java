/*
 * Process-wide event bus in which post pushes any object into one shared subject and toObservable
 * returns the stream of events of one type.
 */
package com.soltedex.reader.common.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线：post 发送事件，toObservable 按类型订阅
 */
public class RxBus {

    /**
     * volatile makes the double-checked lazy creation below publish a fully built instance.
     */
    private static volatile RxBus defaultInstance;
    /**
     * SerializedSubject orders onNext calls coming from different threads. Being a PublishSubject,
     * a subscriber only receives events posted after it subscribes.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    private RxBus() {}

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps events that are instances of eventType, subclasses included, and casts
        // them.
        return bus.ofType(eventType);
    }
}
