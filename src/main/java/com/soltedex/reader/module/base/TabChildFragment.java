/*
 * Base child fragment that shares the single TabFragmentTopBarManager and defines a callback for
 * reporting a tab-bar state change as a boolean.
 */
package com.soltedex.reader.module.base;

import com.base.fragment.BaseTabChildFragment;

/**
 * 子碎片
 */
public abstract class TabChildFragment extends BaseTabChildFragment {

    protected TabFragmentTopBarManager mTabFragmentTopBarManager = TabFragmentTopBarManager.getInstance();

    public interface OnChangeTabBarState {
        void change(boolean state);

    }
}
