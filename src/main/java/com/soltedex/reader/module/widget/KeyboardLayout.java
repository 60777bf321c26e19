/*
 * FrameLayout that checks on each global layout pass how much of the root view lies below the
 * window's visible frame, and tells an optional listener when the soft keyboard appears,
 * disappears or changes height. The last state and height are cached, so layouts with no change
 * report nothing, and the getters return the cached values.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘的弹出与收起：可见区域比根视图矮出屏幕高度的 1/4 以上时视为键盘弹出
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // With a 2000px root and a visible bottom at 1200, the difference is 800, which is
                // above the 500 threshold, so the keyboard counts as shown.
                int heightDifference = screenHeight - r.bottom;
                boolean isActive = heightDifference > screenHeight / 4;
                // A height change while the keyboard is already shown is reported as well, so the
                // listener sees the new height.
                if (isActive != mIsKeyboardActive || (isActive && heightDifference != mKeyboardHeight)) {
                    mIsKeyboardActive = isActive;
                    mKeyboardHeight = isActive ? heightDifference : 0;
                    // A listener set later gets no replay of the current state; it only hears the
                    // next change.
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(mIsKeyboardActive, mKeyboardHeight);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
