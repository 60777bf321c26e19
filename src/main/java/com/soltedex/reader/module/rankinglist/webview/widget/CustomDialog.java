/*
 * Base for dialogs built from one layout resource: the layout id is stored at construction and
 * only inflated in onCreate, right before the subclass hook initViews runs, so subclasses can look
 * up views there.
 */
package com.soltedex.reader.module.rankinglist.webview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 以给定布局为内容的对话框，子类在 initViews 里找控件、设监听
 */
public abstract class CustomDialog extends Dialog {

    private final int mLayoutId;

    public CustomDialog(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        initViews();
    }

    public abstract void initViews();

    public void closeDialog() {
        dismiss();
    }
}
