/*
 * Host callback to open a fragment described by FragmentObject, or finish.
 */
package com.base.fragment.interfaces;

import com.base.fragment.model.FragmentObject;

public interface EventFragmentCallBack {
    public void startFragment(FragmentObject fragmentObject);

    public void finishFragment();
}
