package com.base.fragment;

import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Process-wide registry mapping a tab id to that tab's child FragmentManager.
 */
public class TabFragmentManager {
    private static final TabFragmentManager mTabFragmentManager = new TabFragmentManager();
    private final SparseArray<FragmentManager> mSparseArray;

    private TabFragmentManager() {
        mSparseArray = new SparseArray<FragmentManager>();
    }

    public static TabFragmentManager getInstance() {
        return mTabFragmentManager;
    }

    /**
     * Package-private, so only classes in this package can register.
     */
    void addFragmentManager(int tabFragmentId, FragmentManager fragmentManager) {
        mSparseArray.put(tabFragmentId, fragmentManager);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public FragmentManager getFragmentManager(int tabFragmentId) {
        return mSparseArray.get(tabFragmentId);
    }
}
