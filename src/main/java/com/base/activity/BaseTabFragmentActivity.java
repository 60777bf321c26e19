/*
 * Switches between tab fragments that share one container while keeping each tab's fragment alive.
 * switchTabFragment maps a subclass id to a fragment class, hides the current fragment, and then
 * shows that class's existing fragment found by class-name tag, or creates and adds one. The first
 * tab is picked in onPostCreate from initPrimaryFragment, unless a tag restored from saved state
 * finds a fragment the manager already recreated. As EventFragmentCallBack, startFragment pushes
 * fragments onto the manager that the TabFragmentManager singleton holds for an id. finishFragment
 * and the back-stack queries work on the current tab fragment's child manager.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.base.fragment.BaseFragment;
import com.base.fragment.BaseTabFragment;
import com.base.fragment.TabFragmentManager;
import com.base.fragment.interfaces.EventFragmentCallBack;
import com.base.fragment.model.FragmentObject;
import com.base.util.LogTracker;

/**
 * {@link Activity} 基类容器<br>
 * 继承{@link BaseTabFragmentActivity}，支持Fragment栈相关功能，但不支持在一个Activity中重叠多个Fragment <br>
 * 使用前请务必理解Fragment的机制
 * 
 */
public abstract class BaseTabFragmentActivity extends AbstractFragmentActivity implements EventFragmentCallBack {
    /**
     * 当前Fragment
     */
    protected BaseFragment mCurrentPrimaryFragment;

    /**
     * 当前Fragment的标签
     */
    private String mCurrentPrimaryFragmentTag;

    /**
     * Obtained from the singleton in the constructor; startFragment looks up per-id
     * FragmentManagers in it.
     */
    private TabFragmentManager mTabFragmentManager;

    /**
     * Fragment栈
     */
    private FragmentManager mFragmentManager;

    /**
     * 保存状态时使用的key
     */
    private static final String SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG = "primary_fragment_tag";

    public BaseTabFragmentActivity(){
        mTabFragmentManager = TabFragmentManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // The manager is cached on first call so every transaction uses the same instance.
        return mFragmentManager == null ? (mFragmentManager = super.getSupportFragmentManager()) : mFragmentManager;
    }

    private FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * 例：继承自{@link FragmentActivity}，根据view[id]的Fragment在{@link FragmentActivity#onPostCreate(Bundle)}中重叠在{@link FragmentActivity}上<br>
     */
    protected Bundle getPrimaryFragmentArguments(@SuppressWarnings("unused") String primaryFragmentClass) {
        return null;
    }

    /**
     * 需要重叠的Fragment对应的FragmentMapping配置id
     */
    protected abstract int initPrimaryFragment();

    /**
     * 返回需要重叠的Fragment所在的容器ID
     */
    protected abstract int getPrimaryFragmentContainerId();

    /**
     * Activity初始化，例：Bead初始化...<br>
     * 禁止在该函数中引起UI变化，如需要UI变化，推荐放在{@link #initData()} <br>
     * 该函数运行的顺序在{@link #initViews()}之前
     * 
     */
    protected abstract void initCreate(Bundle savedInstanceState);

    /**
     * 控件绑定<br>
     * 例：所有{@link #findViewById(int)}的操作
     */
    protected abstract void initViews();

    /**
     * 初始化页面数据，{@link #initCreate(Bundle)}和{@link #initViews()}的后面运行
     */
    protected abstract void initData();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has finished, so initViews has already set up the container before
        // any tab fragment is added.
        super.onPostCreate(savedInstanceState);
        // 处理Activity重建时，页面Fragment重叠错误问题
        if (savedInstanceState != null) {
            // On recreation the framework has already restored the fragments, so looking up the
            // saved tag reuses that instance rather than adding a second one on top of it.
            mCurrentPrimaryFragmentTag = savedInstanceState.getString(SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG);
            if (!TextUtils.isEmpty(mCurrentPrimaryFragmentTag)) {
                mCurrentPrimaryFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mCurrentPrimaryFragmentTag);
            }
        }
        // A fresh start, or a saved tag with no matching fragment, falls back to the initial tab.
        if (mCurrentPrimaryFragment == null) {
            switchTabFragment(initPrimaryFragment());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG, mCurrentPrimaryFragmentTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * 注意：切换的Fragment中的FragmentActivity必须是每一个Fragment管理的，不可多个Fragment 管理一个FragmentActivity
     * 
     * @param fragmentMappingId
     *            FragmentMapping的配置id
     */
    protected final void switchTabFragment(int fragmentMappingId) {
        FragmentTransaction transaction;
        // A null class makes the call a no-op, leaving the current tab and tag unchanged.
        Class<? extends BaseFragment> fragClass = getPrimaryFragmentClass(fragmentMappingId);
        if (fragClass != null) {
            // 重新记录当前页面Fragment的标记
            mCurrentPrimaryFragmentTag = fragClass.getName();
            BaseFragment selectedFragment = null;
            if (mCurrentPrimaryFragmentTag != null) {
                selectedFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mCurrentPrimaryFragmentTag);
            }
            transaction = beginFragmentTransaction();
            if (mCurrentPrimaryFragment != null) {
                // Hiding rather than removing keeps the previous tab's views and its child back
                // stack alive.
                transaction.hide(mCurrentPrimaryFragment);
            }
            if (selectedFragment == null) {
                // A newly created tab fragment gets no arguments.
                selectedFragment = (BaseFragment) BaseTabFragment.instantiate(this, mCurrentPrimaryFragmentTag);
                transaction.add(getPrimaryFragmentContainerId(),selectedFragment,mCurrentPrimaryFragmentTag);
            } else {
                transaction.show(selectedFragment);
            }
            mCurrentPrimaryFragment = selectedFragment;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 获取tabFragment对应的类
     * 
     * @param fragmentMappingId
     */
    protected abstract Class<? extends BaseTabFragment> getPrimaryFragmentClass(int fragmentMappingId);

    /**
     * 获取当前Fragment
     */
    protected BaseFragment getCurrentFragment() {
        return mCurrentPrimaryFragment;
    }

    @Override
    public final void startFragment(FragmentObject fo) {
        Class<? extends BaseFragment> fragmentClass;
        // A null object, or an object with no fragment class, does nothing.
        if (fo != null && (fragmentClass = fo.getFragmentClass()) != null) {
            FragmentManager manager;
            // 查找当前fragment在哪些堆栈上
            if ((manager = mTabFragmentManager.getFragmentManager(fo.getId())) != null) {
                String name = fragmentClass.getName();
                BaseFragment fragment = (BaseFragment) manager.findFragmentByTag(name);
                FragmentTransaction transaction = manager.beginTransaction();
                // Only a newly created fragment is put on the back stack, under its class name; an
                // existing fragment with that tag goes back in through replace without a new
                // entry.
                if (fragment == null) {
                    fragment = (BaseFragment) BaseFragment.instantiate(this, name, fo.getBundle());
                    transaction.addToBackStack(name);
                }
                // Unlike the tab switch, this uses plain commit, which throws if the activity's
                // state has already been saved.
                transaction.replace(fo.getContainerId(), fragment, name).commit();
            }
        }
    }

    /**
     * 当前堆栈能popBackStack
     */
    protected boolean isFragmentBackStackEnable() {
        if (mCurrentPrimaryFragment == null) {
            return false;
        }
        LogTracker.traceI("数量：" +mCurrentPrimaryFragment.getChildFragmentManager().getBackStackEntryCount());
        // More than one entry is required, so a stack holding a single entry counts as not
        // poppable and its first child fragment is kept.
        return (mCurrentPrimaryFragment != null) && (mCurrentPrimaryFragment.getChildFragmentManager().getBackStackEntryCount() > 1);
    }

    /**
     * 获取当前菜单下的fragment堆栈数量
     */
    protected int getCurrentTabBackStackFragmentCount() {
        // Returns 0 when no tab fragment is current.
        return mCurrentPrimaryFragment != null ? mCurrentPrimaryFragment.getChildFragmentManager().getBackStackEntryCount() : 0;
    }

    @Override
    public void finishFragment() {
        if (mCurrentPrimaryFragment != null) {
            // Pops the top entry of the current tab's child stack; the pop is asynchronous, and
            // nothing happens when no tab is current.
            mCurrentPrimaryFragment.getChildFragmentManager().popBackStack();
        }
    }
}
