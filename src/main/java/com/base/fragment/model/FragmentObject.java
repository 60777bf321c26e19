package com.base.fragment.model;

import android.os.Bundle;

import com.base.fragment.BaseFragment;
import com.base.fragment.interfaces.ArgumentsTransfer;

/**
 * 要在某个标签页堆栈（id）的容器（containerId）中打开的 Fragment 及其参数
 */
public class FragmentObject implements ArgumentsTransfer {
    private final int mId;
    private final int mContainerId;
    private Class<? extends BaseFragment> mFragmentClass;
    private Bundle mBundle;

    public FragmentObject(int id, int containerId) {
        mId = id;
        mContainerId = containerId;
    }

    public int getId() {
        return mId;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return mFragmentClass;
    }

    public void setFragmentClass(Class<? extends BaseFragment> fragmentClass) {
        mFragmentClass = fragmentClass;
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void setBundle(Bundle bundleArguments) {
        mBundle = bundleArguments;
    }
}
