/*
 * Shows a popup with one action label; tapping it calls the registered listener and then cancels
 * the dialog. The label view is found in onCreate, so setCommonText works only after the dialog
 * has been shown, while the listener can be set at any time before the tap.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.R;

/**
 * Single-action dialog. Each instance holds its own label view.
 */
public class DialogBBSDetailStick extends AlertDialog implements View.OnClickListener {
    private TextView tvCommon;

    private OnCommonClickListener onCommonClickListener;

    public DialogBBSDetailStick(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bbs_detail_stick);
        tvCommon = (TextView) findViewById(R.id.tv_common);
        tvCommon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no null check on the listener, so setOnCommonClickListener must run before the
        // label can be tapped.
        switch (v.getId()) {
            case R.id.tv_common:
                onCommonClickListener.onClick();
                cancel();
                break;
        }
    }

    public DialogBBSDetailStick setOnCommonClickListener(OnCommonClickListener onCommonClickListener) {
        this.onCommonClickListener = onCommonClickListener;
        return this;
    }

    /**
     * Uses tvCommon, which stays null until onCreate runs.
     */
    public DialogBBSDetailStick setCommonText(String tName) {
        tvCommon.setText(tName);
        return this;
    }

    public interface OnCommonClickListener {
        void onClick();
    }
}
