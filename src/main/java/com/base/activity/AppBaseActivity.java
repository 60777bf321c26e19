/*
 * Runs two subclass hooks after super.onCreate, initViews first and then initData. Either hook can
 * be skipped by overriding isInitViews or isInitData to return false.
 */
package com.base.activity;

import android.os.Bundle;

/**
 * 应用基类，主要进行了如下处理：<br>
 * {@link #onCreate(Bundle)}：initViews() 绑定控件 initData() 设定数据 <br>
 * 
 */
public abstract class AppBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before data, so initData can rely on fields set in initViews.
        if (isInitViews()) {
            initViews();
        }
        if (isInitData()) {
            initData();
        }
    }

    /**
     * 是否需要控件绑定，默认为true
     */
    protected boolean isInitViews() {
        return true;
    }

    /**
     * 是否需要数据初始化，默认为true
     */
    protected boolean isInitData() {
        return true;
    }

    /**
     * 控件绑定
     */
    protected abstract void initViews();

    /**
     * 初始化页面数据，onCreate中使用
     */
    protected abstract void initData();
}
