/*
 * Draws a temporary loading or retry view inside a caller-supplied container and keeps at most one
 * such view at a time. init() sets the container, showLoading() and showNoNetWork() replace
 * whatever is shown, and close() removes it. The show calls do nothing until init() has run. The
 * static showAlertDialog builds the dialogs used by the base classes.
 */
package com.soltedex.reader.module.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面共用的等待视图：在给定容器里显示“加载中”或“网络不给力，点击重试”（点击后回调重试），以及提示框
 */
class WaitView {

    /**
     * Container from init(). It is null until then, which the public show methods check before
     * building any view.
     */
    private ViewGroup mParent;
    /**
     * The wrapper currently attached, or null. close() uses it to remove exactly that view.
     */
    private View mView;
    private final Runnable mRetry;

    WaitView(Runnable retry) {
        mRetry = retry;
    }

    /**
     * Closing first keeps an old wait view from staying behind in the previous container.
     */
    void init(ViewGroup parent) {
        close();
        mParent = parent;
    }

    void showLoading() {
        if (mParent != null) {
            show(new ProgressBar(mParent.getContext()));
        }
    }

    void showNoNetWork() {
        if (mParent == null) {
            return;
        }
        TextView retry = new TextView(mParent.getContext());
        retry.setText("网络不给力，点击重试");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the spinner before running the retry, so the user sees loading while
                // the request restarts.
                showLoading();
                mRetry.run();
            }
        });
        show(retry);
    }

    void close() {
        // Removes the view from whichever parent actually holds it, which is the container in use
        // when show() ran.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    private void show(View content) {
        close();
        FrameLayout box = new FrameLayout(mParent.getContext());
        // The clickable wrapper fills the container and absorbs taps, so content underneath cannot
        // be clicked while waiting.
        box.setClickable(true);
        box.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 线性布局中放在最前，其他布局中盖在内容之上
        mParent.addView(box, mParent instanceof LinearLayout ? 0 : -1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mView = box;
    }

    static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String neutralText,
            DialogInterface.OnClickListener neutralListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        // A button with null text is left out. This is how the shorter overloads in the base
        // classes produce one or two buttons.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNeutralButton(neutralText, neutralListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }
}
