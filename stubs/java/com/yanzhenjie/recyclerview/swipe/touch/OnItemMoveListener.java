// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): a row dragged onto another, or swiped away.
package com.yanzhenjie.recyclerview.swipe.touch;

public interface OnItemMoveListener {
    /** Returns whether the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
