// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): wraps each row with the menus its creator gives.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** realContentView is the row as the holder gets it: the content, wrapped with its menus if it has any. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            SwipeMenuCreator creator = recyclerView.getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                creator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                    SwipeMenuLayout layout = new SwipeMenuLayout(recyclerView, content, leftMenu, rightMenu);
                    VH holder = onCompatCreateViewHolder(layout, viewType);
                    layout.setViewHolder(holder);
                    return holder;
                }
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }
}
