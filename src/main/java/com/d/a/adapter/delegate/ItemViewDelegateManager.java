package com.d.a.adapter.delegate;

import android.support.v4.g.n;

public class ItemViewDelegateManager<T> {

    n<ItemViewDelegate<T>> delegates = new n<>();

    public int getItemViewDelegateCount() {
        return delegates.b();
    }

    public int getItemViewType(T item, int position) {
        int pos = delegates.b() - 1;
        for (int i = pos; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.e(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.d(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }


    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegates.a(viewType);
    }

    public ItemViewDelegateManager<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.b();
        if (delegate != null) {
            delegates.b(viewType, delegate);
        }
        return this;
    }

    public void convert(ViewHolder holder, T item, int position) {
        int size = delegates.b();
        for (int i = 0; i < size; i++) {
            ItemViewDelegate<T> delegate = delegates.e(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }

        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position
                        + " in data source");
    }



}
