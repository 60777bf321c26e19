package com.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseViewPager 用的包装 Adapter：把页面的创建与销毁交给真正的 Adapter，
 * 并把 ViewPager 的位置换算成真正 Adapter 的位置。
 */
public class ViewPagerBaseAdapterWrapper extends PagerAdapter {

    private final PagerAdapter mRealAdapter;

    public ViewPagerBaseAdapterWrapper(PagerAdapter realAdapter) {
        mRealAdapter = realAdapter;
    }

    public PagerAdapter getRealAdapter() {
        return mRealAdapter;
    }

    public int toRealPosition(int position) {
        int realCount = mRealAdapter == null ? 0 : mRealAdapter.getCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mRealAdapter.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mRealAdapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRealAdapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        return mRealAdapter.getItemPosition(object);
    }
}
