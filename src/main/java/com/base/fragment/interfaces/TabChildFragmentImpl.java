/*
 * Supplies the container id used when building a tab child's FragmentObject.
 */
package com.base.fragment.interfaces;

public interface TabChildFragmentImpl {
    public int getTabFragmentContainerId();
}
