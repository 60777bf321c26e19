// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): fills the menus of each row type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
