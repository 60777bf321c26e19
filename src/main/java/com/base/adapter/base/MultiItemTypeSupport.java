package com.base.adapter.base;

/**
 * Lets one adapter show several item layouts. Each item is mapped by position and data to a view
 * type and its layout id, and getViewTypeCount returns the number of types.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * 获取性ViewType
     * @param position position
     * @param t the incoming data
     * @return ViewType
     */
    int getItemViewType(int position, T t);

    /**
     * 获取对应getItemViewType
     * @param position position
     * @param t the incoming data
     * @return ResourceId
     */
    int getLayoutId(int position, T t);

    /**
     * 获取ViewType的个数
     */
    int getViewTypeCount();

}
