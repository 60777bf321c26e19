package com.base.adapter;

/**
 * MultiItemTypeAdapter 的一种条目：布局、适用条件与绑定。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RecyclerViewHolder holder, T t, int position);
}
