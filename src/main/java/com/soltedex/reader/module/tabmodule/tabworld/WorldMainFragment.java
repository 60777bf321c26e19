/*
 * Supplies an empty fragment for the world tab; newInstance builds it without arguments, and
 * OnRetryCalling does nothing.
 */
package com.soltedex.reader.module.tabmodule.tabworld;

import com.soltedex.reader.module.base.BaseFragment;

/**
 * 世界 tab 的占位页：主界面选中世界 tab 时直接打开 WorldActivity，这一页本身不显示内容。
 */
public class WorldMainFragment extends BaseFragment {

    public static WorldMainFragment newInstance() {
        return new WorldMainFragment();
    }

    @Override
    protected void OnRetryCalling() {
    }
}
