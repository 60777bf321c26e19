/*
 * Shows a two-action popup with a common action and a report row, each routed to its own callback.
 * Callers build it with a theme, chain the listener setters, show it, and only then set texts or
 * hide the report row, because the views exist only after onCreate runs. A tap on either action
 * calls its listener first and then cancels the dialog.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltedex.reader.R;

public class DialogBBSDetailCommentMore extends AlertDialog implements View.OnClickListener {
    /**
     * These two views belong to this instance and are set in onCreate.
     */
    private TextView tvReport;
    private TextView tvCommon;

    private OnCommonClickListener onCommonClickListener;
    private OnReportClickListener onReportClickListener;
    /**
     * The clickable report row; tvReport inside it only carries the text, so clicks are registered
     * on this layout rather than on the label.
     */
    private LinearLayout llReport;

    public DialogBBSDetailCommentMore(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bbs_detail_comment_more);
        tvCommon = (TextView) findViewById(R.id.tv_common);
        tvReport = (TextView) findViewById(R.id.tv_report);
        llReport = (LinearLayout) findViewById(R.id.ll_report);
        tvCommon.setOnClickListener(this);
        llReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Listeners are called without a null check, so the matching setter must have run before
        // the user can tap. cancel follows the callback, so the callback runs while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.ll_report:
                onReportClickListener.onClick();
                cancel();
                break;
            case R.id.tv_common:
                onCommonClickListener.onClick();
                cancel();
                break;
        }
    }

    public DialogBBSDetailCommentMore setOnCommonClickListener(OnCommonClickListener onCommonClickListener) {
        this.onCommonClickListener = onCommonClickListener;
        return this;
    }

    public DialogBBSDetailCommentMore setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
        return this;
    }

    /**
     * Dereferences tvCommon, which is null until onCreate, so this has to be called after show().
     */
    public DialogBBSDetailCommentMore setCommonText(String tName) {
        tvCommon.setText(tName);
        return this;
    }

    public DialogBBSDetailCommentMore setReportText(String tName) {
        tvReport.setText(tName);
        return this;
    }

    /**
     * Hides the whole report row, label and click target together; GONE also frees the row's space
     * in the layout.
     */
    public DialogBBSDetailCommentMore setReportGONE() {
        llReport.setVisibility(View.GONE);
        return this;
    }

    public interface OnCommonClickListener {
        void onClick();
    }

    public interface OnReportClickListener {
        void onClick();
    }

}
