// Stand-in for FlycoTabLayout (com.flyco.tablayout): a tab tapped, or tapped again while selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
