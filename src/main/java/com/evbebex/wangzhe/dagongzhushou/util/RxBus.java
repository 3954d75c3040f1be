/*
 * Event bus on RxJava 1: post wraps each payload in an Android Message, with the code in what and
 * the payload in obj, and pushes it through one shared subject. observe filters that stream by
 * code and delivers on the main thread. Sticky events are also stored per code, so a later
 * observeSticky subscriber first receives the last one.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.os.Message;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {

    private static volatile RxBus instance;

    /**
     * The serialized wrapper orders onNext calls coming from different threads into one sequence
     * for subscribers.
     */
    private rx.subjects.SerializedSubject<Object, Object> bus = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    //粘性事件
    private Map<Integer, Object> stickyEvents = Collections.synchronizedMap(new ConcurrentHashMap<Integer, Object>());

    private RxBus() {
    }

    //单例RxBus
    public static RxBus getInstance() {
        // Double-checked locking on a volatile field creates one instance without locking on every
        // call.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    //订阅指定code的事件
    public <T> rx.Observable<T> observe(final int code) {
        return bus.ofType(Message.class).filter(o -> {
            return o.what == code;
        }).map(o -> {
            // Unchecked cast: subscribing with the wrong T fails with ClassCastException in the
            // subscriber, not here.
            return (T) o.obj;
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    // 提供了一个新的事件
    public void post(int code, Object o) {
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = o;
        bus.onNext(msg);
    }

    /**
     * 根据传递的 code 返回被观察者，存在粘性事件时先发射该事件
     */
    public <T> rx.Observable<T> observeSticky(final int code) {
        // The stored event is read once, when this method is called; later sticky posts reach the
        // subscriber through the live bus.
        Object event = stickyEvents.get(code);
        if (event != null) {
            return this.<T>observe(code).startWith((T) event);
        } else {
            return observe(code);
        }
    }

    /**
     * 发送一个新Sticky事件
     */
    public void postSticky(int code, Object event) {
        // The event is stored before it is posted, so an observeSticky call made after this line
        // still sees it.
        stickyEvents.put(code, event);
        post(code, event);
    }
}
