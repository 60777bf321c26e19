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
     * Drops the entry only while it still holds this manager, so a tab attached later under the
     * same id keeps its own.
     */
    void removeFragmentManager(int tabFragmentId, FragmentManager fragmentManager) {
        if (mSparseArray.get(tabFragmentId) == fragmentManager) {
            mSparseArray.remove(tabFragmentId);
        }
    }

    /**
     * Returns null for an id that was never registered, or whose tab has since been destroyed.
     */
    public FragmentManager getFragmentManager(int tabFragmentId) {
        return mSparseArray.get(tabFragmentId);
    }
}
