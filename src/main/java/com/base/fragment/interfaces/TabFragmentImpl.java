/*
 * Supplies the integer id a tab is registered and looked up under.
 */
package com.base.fragment.interfaces;

public interface TabFragmentImpl {
    public int getTabFragmentId();
}
