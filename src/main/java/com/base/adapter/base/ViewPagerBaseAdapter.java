/*
 * Base PagerAdapter whose pages are plain Views that subclasses build in getView. Each created
 * page is also stored in a SparseArray keyed by position until the pager destroys that position.
 * The pool is never read back for reuse, so getView always receives a null convertView and must
 * build a fresh view. Subclasses can reach the live pages through obtainViewPagerPool.
 */
package com.base.adapter.base;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager的adapter；
 * 用SparseArray缓存已创建的View；
 * 
 */
public abstract class ViewPagerBaseAdapter extends PagerAdapter {

    private SparseArray<View> mViewPagerPool;

    /**
     * @return 数据长度
     */
    protected abstract int getViewCount();

    @Override
    public final int getCount() {
        return getViewCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = getView(pullViewFromPool(position), position);
        pushToViewPool(contentView, position);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mViewPagerPool != null) {
            // Dropping the entry keeps the pool limited to positions that are currently
            // instantiated.
            mViewPagerPool.remove(position);
        }
        container.removeView((View) object);
    }

    /**
     * @param contentView 需要缓存的View
     * @param position
     */
    void pushToViewPool(View contentView, int position) {
        if (mViewPagerPool == null) {
            mViewPagerPool = new SparseArray<>();
        }
        mViewPagerPool.put(position, contentView);
    }

    /**
     * 初始化缓存池，不复用已缓存的View
     * @param position
     * @return 始终返回null
     */
    View pullViewFromPool(int position) {
        if (mViewPagerPool == null) {
            mViewPagerPool = new SparseArray<>();
        }
        View result = null;
        return result;
    }

    /**
     * @return 返回所有的缓存View
     * 
     */
    protected SparseArray<View> obtainViewPagerPool() {
        return mViewPagerPool;
    }

    /**
     * 清空缓存对象
     */
    public final void clearViewPagerPool() {
        // An empty pool is left as it is; a filled one is set to null, and the next
        // instantiateItem creates a new one.
        if (mViewPagerPool != null && mViewPagerPool.size() > 0) {
            mViewPagerPool.clear();
            mViewPagerPool = null;
            System.gc();
        }
    }

    /**
     * get ViewPager child view
     * 
     * @param convertView
     * @param position
     * @return
     */
    protected abstract View getView(View convertView, int position);

}
