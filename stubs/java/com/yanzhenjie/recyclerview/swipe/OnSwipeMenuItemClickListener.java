// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): a tap on a swipe menu item.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction is SwipeMenuRecyclerView.RIGHT_DIRECTION or LEFT_DIRECTION. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
