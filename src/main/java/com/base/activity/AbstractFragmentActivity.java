/*
 * Builds every screen inside a RelativeLayout root created in onCreate. Subclasses return a layout
 * resource id from getLayoutID, which is inflated to fill that root, or return 0 to get an empty,
 * transparent, full-size root instead. The root is then set as the content view and exposed
 * through getRootView, so subclasses can add views to it directly. The class also offers shorthand
 * navigation that starts an activity by class with optional extras, and it caches the system
 * layout inflater.
 */
package com.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

/**
 * {@link FragmentActivity} 容器抽象基类
 * 
 */
abstract class AbstractFragmentActivity extends FragmentActivity {
    /**
     * 界面布局容器
     */
    private RelativeLayout mRootContainer;

    /**
     * 布局渲染器
     */
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化ContentView
        mRootContainer = new RelativeLayout(this);
        // Called inside onCreate, so a subclass must be able to answer before its own onCreate
        // body runs.
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            // Inflating with a null parent drops the layout root's own layout params, so the
            // match-parent params given here are what make the inflated view fill the container.
            mRootContainer.addView(getLayoutInflater().inflate(layoutId, null),
                            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mRootContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mRootContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        setContentView(mRootContainer);
    }

    /**
     * 界面跳转的公共方法
     * 
     * @param activityClass
     *            跳转Activity
     */
    protected void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    /**
     * 界面跳转的公共方法
     * 
     * @param activityClass
     *            跳转Activity
     * @param bundle
     *            参数
     */
    protected void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected abstract int getLayoutID();

    /**
     * 获取布局渲染器
     */
    @Override
    public LayoutInflater getLayoutInflater() {
        // The inflater is fetched once on first use and reused afterwards, including for the
        // inflation in onCreate.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    /**
     * 获取容器控件
     */
    protected RelativeLayout getRootView() {
        return mRootContainer;
    }
}
