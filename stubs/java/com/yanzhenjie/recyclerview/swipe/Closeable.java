// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): closes an open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseRightMenu();
}
