/*
 * Shows a four-option type picker whose labels and click handler are bound by ButterKnife in
 * onCreate. Tapping a label passes a fixed int code to the select listener and cancels the dialog.
 * A press outside the window calls the cancel listener instead. Both listeners are called without
 * null checks, so callers set them before showing the dialog.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;

public class DialogSelectTypeHotBook extends AlertDialog {

    @BindView(R.id.tv_remen)
    TextView tvRemen;
    @BindView(R.id.tv_shuyou)
    TextView tvShuyou;
    @BindView(R.id.tv_xianzhe)
    TextView tvXianzhe;
    @BindView(R.id.tv_zonghe)
    TextView tvZonghe;
    private OnSelectTypeClickListener onSelectTypeClickListener;
    private OnCancelClickListener onCancelClickListener;

    public DialogSelectTypeHotBook(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_hot_book_type);
        // Binds the annotated fields and the @OnClick method to views in the content just set, so
        // this has to follow setContentView; before it runs, the TextView fields are null.
        ButterKnife.bind(this);
    }

    public DialogSelectTypeHotBook setOnSelectTypeClickListener(OnSelectTypeClickListener onSelectTypeClickListener) {
        this.onSelectTypeClickListener = onSelectTypeClickListener;
        return this;
    }

    public DialogSelectTypeHotBook setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    @OnClick({R.id.tv_remen, R.id.tv_shuyou, R.id.tv_xianzhe, R.id.tv_zonghe})
    public void onClick(View view) {
        // The codes come from the case bodies, not from the annotation order: tv_remen sends 0,
        // tv_shuyou 1, tv_zonghe 2 and tv_xianzhe 3. So tv_xianzhe, listed third in the
        // annotation, sends 3.
        switch (view.getId()) {
            case R.id.tv_remen:
                onSelectTypeClickListener.onClick(0);
                cancel();
                break;
            case R.id.tv_shuyou:
                onSelectTypeClickListener.onClick(1);
                cancel();
                break;
            case R.id.tv_zonghe:
                onSelectTypeClickListener.onClick(2);
                cancel();
                break;
            case R.id.tv_xianzhe:
                onSelectTypeClickListener.onClick(3);
                cancel();
                break;
        }
    }

    /**
     * Runs once per touch, on the press that falls outside the window.
     * super.onTouchEvent still applies the usual outside-touch handling afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(getContext(), event)) {
            onCancelClickListener.onClick();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Event coordinates are relative to the dialog window, so a press counts as outside only past
     * the decor view's edges plus the touch slop. For example, with a slop of 16 and a width of
     * 600, x = -10 or 610 is still inside, while x = -17 or 617 is outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public interface OnSelectTypeClickListener {
        void onClick(int type);
    }

    public interface OnCancelClickListener {
        void onClick();
    }
}
