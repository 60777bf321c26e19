/*
 * Abstract base for tab fragments, handing each one a top-bar manager.
 */
package com.soltedex.reader.module.base;

import com.base.fragment.BaseTabFragment;

/**
 * 标签页碎片
 */
public abstract class TabFragment extends BaseTabFragment {

    /**
     * Fetched by getInstance() when each fragment instance is constructed.
     */
    protected TabFragmentTopBarManager mTabFragmentTopBarManager = TabFragmentTopBarManager.getInstance();
}
