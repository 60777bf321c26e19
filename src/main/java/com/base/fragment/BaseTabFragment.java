package com.base.fragment;

import android.app.Activity;

import com.base.fragment.interfaces.TabFragmentImpl;

public abstract class BaseTabFragment extends BaseFragment implements TabFragmentImpl {
    @Override
    public void onAttach(Activity activity) {
        // Registers this tab's child manager under its id. A later attach with the same id
        // replaces the earlier entry.
        TabFragmentManager.getInstance().addFragmentManager(getTabFragmentId(), getChildFragmentManager());
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Released here: the child manager is dropped right after onDestroy, and the entry would
        // keep it, this fragment and its activity reachable.
        TabFragmentManager.getInstance().removeFragmentManager(getTabFragmentId(), getChildFragmentManager());
        super.onDestroy();
    }

}
