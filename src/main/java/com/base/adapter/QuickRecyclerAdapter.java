package com.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView Adapter：子类只需实现 convert。
 */
public abstract class QuickRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    public QuickRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(RecyclerViewHolder holder, T t, int position) {
                QuickRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(RecyclerViewHolder holder, T t, int position);

    public void setDataList(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addMore(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    public void delete(T t) { mDatas.remove(t); notifyDataSetChanged(); }

    public void delete(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
