/*
 * Contract for one row type: its layout, whether it matches an item, and binding.
 */
package com.d.a.adapter.delegate;

/**
 * 一种列表项：布局、是否适用于某条数据、绑定数据
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
