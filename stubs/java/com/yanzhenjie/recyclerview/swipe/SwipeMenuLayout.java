// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe 1.x): a row whose content slides aside to show its menus.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps a row so its own horizontal scroll uncovers a left menu laid out at negative x or a right
 * menu laid out past the right edge. A sideways drag beyond the touch slop moves the content, and
 * release settles the row fully open or shut depending on whether it passed half the menu's width.
 * The library's row also opens or shuts on a fast fling. This stub never reads the fling velocity,
 * so only the distance dragged decides the outcome.
 */
class SwipeMenuLayout extends FrameLayout implements Closeable {
    private final SwipeMenuRecyclerView recyclerView;
    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final OverScroller scroller;
    private final int touchSlop;
    private RecyclerView.ViewHolder viewHolder;
    private int downX, downY, lastX;
    private boolean dragging;
    private boolean closingTap;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View content, SwipeMenu left, SwipeMenu right) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.content = content;
        scroller = new OverScroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        setLayoutParams(contentParams != null ? contentParams
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        leftMenu = createMenuView(left.getMenuItems(), SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenu = createMenuView(right.getMenuItems(), SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    private LinearLayout createMenuView(List<SwipeMenuItem> items, final int direction) {
        if (items.isEmpty()) {
            return null;
        }
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(item.backgroundColor);
            if (item.image != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(item.image);
                button.addView(image);
            }
            if (!TextUtils.isEmpty(item.text)) {
                TextView text = new TextView(getContext());
                text.setText(item.text);
                text.setTextColor(item.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                text.setGravity(Gravity.CENTER);
                button.addView(text);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
                    if (listener != null && viewHolder != null) {
                        listener.onItemClick(SwipeMenuLayout.this, viewHolder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
            menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = content.getMeasuredHeight();
        setMeasuredDimension(width, height);
        for (LinearLayout menu : new LinearLayout[]{leftMenu, rightMenu}) {
            if (menu != null) {
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        content.layout(0, 0, width, content.getMeasuredHeight());
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), bottom - top);
        }
        if (leftMenu != null) {
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, bottom - top);
        }
    }

    private int rightWidth() {
        return rightMenu == null ? 0 : rightMenu.getMeasuredWidth();
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : leftMenu.getMeasuredWidth();
    }

    boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    private boolean startsDrag(int x, int y) {
        int dx = x - downX;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                dragging = false;
                scroller.forceFinished(true);
                // A tap on the visible part of the content of an open row only closes the menu.
                closingTap = isMenuOpen() && x + getScrollX() >= 0 && x + getScrollX() < getWidth();
                return closingTap;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(x, y)) {
                    beginDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private void beginDrag() {
        dragging = true;
        closingTap = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        recyclerView.onMenuTouched(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(x, y)) {
                    beginDrag();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int target = Math.max(-leftWidth(), Math.min(rightWidth(), getScrollX() - (x - lastX)));
                    scrollTo(target, 0);
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int scrollX = getScrollX();
                    smoothScrollTo(scrollX > rightWidth() / 2 ? rightWidth() : scrollX < -leftWidth() / 2 ? -leftWidth() : 0);
                    return true;
                }
                if (closingTap) {
                    closingTap = false;
                    smoothScrollTo(0);
                    return true;
                }
                break;
        }
        if (!closingTap) {
            super.onTouchEvent(ev);
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    void closeMenu() {
        if (isMenuOpen()) {
            smoothScrollTo(0);
        }
    }

    void resetMenu() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    public void smoothCloseRightMenu() {
        if (getScrollX() > 0) {
            smoothScrollTo(0);
        }
    }
}
