/*
 * Base for tab child fragments: it combines the tab id and the container id that each subclass
 * supplies into the FragmentObject that startFragment takes.
 */
package com.base.fragment;

import com.base.fragment.interfaces.TabChildFragmentImpl;
import com.base.fragment.interfaces.TabFragmentImpl;
import com.base.fragment.model.FragmentObject;

public abstract class BaseTabChildFragment extends BaseFragment implements TabFragmentImpl, TabChildFragmentImpl {
    protected FragmentObject getFragmentObject() {
        FragmentObject fragmentObject = new FragmentObject(getTabFragmentId(), getTabFragmentContainerId());
        return fragmentObject;
    }

}
