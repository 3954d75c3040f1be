package com.common.app.base.mvp;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类，持有View和本页面的订阅
 */
public abstract class BasePresenter<V> {

    protected V view;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Drops the view and unsubscribes every pending request; clear() keeps the composite usable.
     */
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }
}
