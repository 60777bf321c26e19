/*
 * Hosts one tracked primary fragment in a container chosen by the subclass. addFragment
 * instantiates a fragment from a class name, attaches the arguments from
 * getPrimaryFragmentArguments, adds it under that name as its tag and records it as current.
 * onCreate fixes the hook order as initCreate, initViews, initData, all after the root content
 * view exists. The current tag is written to saved state, and onDestroy removes the current
 * fragment if it is still attached before clearing the reference.
 */
package com.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.fragment.BaseFragment;

/**
 * {@link Activity} 基类容器，最多支持在一个Activity中重叠一个{@link Fragment}<br>
 * 如需要支持多个Fragment重叠，请使用{@link BaseTabFragmentActivity}<br>
 * 使用前请务必理解Fragment机制
 * 
 */
public abstract class BaseFragmentActivity extends AbstractFragmentActivity {
    /**
     * 当前Fragment
     */
    protected BaseFragment mCurrentPrimaryFragment;

    /**
     * 当前Fragment的标签
     */
    private String mCurrentPrimaryFragmentTag;

    /**
     * Fragment栈
     */
    private FragmentManager mFragmentManager;

    /**
     * 保存状态时使用的key
     */
    private static final String SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG = "primary_fragment_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the content view from getLayoutID is already set when initViews
        // looks up views.
        super.onCreate(savedInstanceState);

        // 初始化
        initCreate(savedInstanceState);

        // 初始化控件
        initViews();

        // 初始化数据
        initData();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The support manager is cached on first call, so later transactions go through the same
        // instance.
        return mFragmentManager != null ? mFragmentManager : (mFragmentManager = super.getSupportFragmentManager());
    }

    private FragmentTransaction beginPrimaryFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Fragment初始化
     */
    protected Bundle getPrimaryFragmentArguments(@SuppressWarnings("unused") String primaryFragmentClass) {
        // By default fragments get no arguments; override this to build a Bundle from the class
        // name passed in.
        return null;
    }

    /**
     * 第一个重叠Fragment
     */
    public void addFragment(Class<? extends BaseFragment> primaryFragmentClass, String fragmentClass) {
        // The string must be a fully qualified class name, and it also becomes the fragment tag; a
        // name that does not resolve to a BaseFragment subclass fails here.
        BaseFragment fragment = (BaseFragment) BaseFragment.instantiate(this, fragmentClass);
        fragment.setArguments(getPrimaryFragmentArguments(fragmentClass));
        // commitAllowingStateLoss lets the add run even after state has been saved, at the price
        // of the change being lost if the activity is later restored from that state.
        beginPrimaryFragmentTransaction().add(getPrimaryFragmentContainerId(),
                        fragment,
                        fragmentClass).commitAllowingStateLoss();
        // Each call replaces the tracked reference; an earlier fragment stays in the container but
        // is no longer tracked.
        mCurrentPrimaryFragment = fragment;
        mCurrentPrimaryFragmentTag = fragmentClass;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG, mCurrentPrimaryFragmentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mCurrentPrimaryFragment != null) {
            // Only an attached fragment can be removed; a detached one is just dropped.
            if (mCurrentPrimaryFragment.isAdded()) {
                // 移除Fragment
                getSupportFragmentManager().beginTransaction().remove(mCurrentPrimaryFragment).commitAllowingStateLoss();
            }
            mCurrentPrimaryFragment = null;
        }
        super.onDestroy();
    }

    /**
     * 获取需要重叠的Fragment所在的容器ID
     */
    protected abstract int getPrimaryFragmentContainerId();

    /**
     * Activity初始化，例：Bead初始化...<br>
     * 禁止在该函数中引起UI变化，如需要UI变化，推荐放在{@link #initData()}<br>
     * 该函数运行的顺序在{@link #initViews()}之前
     * 
     * @param savedInstanceState
     *            保存实例
     */
    protected abstract void initCreate(Bundle savedInstanceState);

    /**
     * 控件绑定
     */
    protected abstract void initViews();

    /**
     * 初始化页面数据，{@link #initCreate(Bundle)}和{@link #initViews()}的后面运行
     */
    protected abstract void initData();

    /**
     * 带动画的页面跳转
     * 
     * @param intent
     *            .跳转信息
     * @param enter
     *            .新Activity进入动画
     * @param exit
     *            .原Activity退场动画
     */
    protected void startActivityWithAnimate(Intent intent, int enter, int exit) {
        startActivity(intent);
        // This must follow startActivity so the transition applies to this launch.
        overridePendingTransition(enter, exit);
    }

    /**
     * 获取当前Fragment
     */
    protected BaseFragment getCurrentFragment() {
        return mCurrentPrimaryFragment;
    }
}
