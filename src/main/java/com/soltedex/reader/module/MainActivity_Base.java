/*
 * Keeps one primary fragment visible inside a container and switches between fragments by tab
 * position. Each fragment class is instantiated once, tagged with its class name, and after that
 * only hidden or shown. The tag of the visible fragment is saved with the instance state so
 * onPostCreate can find the same fragment after the activity is recreated. Otherwise it switches
 * to the position returned by initPrimaryFragment.
 */
package com.soltedex.reader.module;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.base.BaseFragment;

@Deprecated
public abstract class MainActivity_Base extends BaseActivity {
    private static final String SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG = "primary_fragment_tag";

    protected abstract int getPrimaryFragmentContainerId();
    protected abstract int initPrimaryFragment();

    private BaseFragment mCurrentPrimaryFragment;
    private String mCurrentPrimaryFragmentTag;

    //保存状态时，把当前Fragment类名保存
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // May store null if no switch has happened yet; onPostCreate treats null and empty alike.
        outState.putString(SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG, mCurrentPrimaryFragmentTag);
        super.onSaveInstanceState(outState);
    }

    protected final void switchTabFragment(int position) {
        Class<? extends BaseFragment> clazz = getPrimaryFragmentClass(position);
        // A position with no class changes nothing: the current fragment stays visible and the tag
        // stays as it was.
        if (clazz == null) {
            return;
        }

        // The class name serves both as the manager tag and as the name given to instantiate, so
        // each class has at most one tagged instance here.
        mCurrentPrimaryFragmentTag = clazz.getName();

        BaseFragment fragment = null;
        if (mCurrentPrimaryFragmentTag != null) {
            fragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(mCurrentPrimaryFragmentTag);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentPrimaryFragment != null) {
            ft.hide(mCurrentPrimaryFragment);
        }

        if (fragment == null) {
            fragment = (BaseFragment)BaseFragment.instantiate(this, mCurrentPrimaryFragmentTag);
            ft.add(getPrimaryFragmentContainerId(), fragment, mCurrentPrimaryFragmentTag);
        } else {
            ft.show(fragment);
        }

        mCurrentPrimaryFragment = fragment;
        // Allows a switch after state was saved. Such a change can be lost if the activity is
        // later recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 恢复已保存的Fragment，没有时切换到initPrimaryFragment指定的Fragment
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (savedInstanceState != null) {//Activity重建
            mCurrentPrimaryFragmentTag = savedInstanceState.getString(SAVE_INSTANCE_STATE_PRIMARY_FRAGMENT_TAG);
            if (!TextUtils.isEmpty(mCurrentPrimaryFragmentTag)) {
                mCurrentPrimaryFragment = (BaseFragment)getSupportFragmentManager().findFragmentByTag(mCurrentPrimaryFragmentTag);
            }
        }

        // Also taken when a saved tag matches no fragment in the manager.
        if (mCurrentPrimaryFragment == null) {
            switchTabFragment(initPrimaryFragment());
        }
    }

    /**
     * 根据TabIndex获取Fragment类
     */
    protected abstract Class<? extends BaseFragment> getPrimaryFragmentClass(int position);
}
