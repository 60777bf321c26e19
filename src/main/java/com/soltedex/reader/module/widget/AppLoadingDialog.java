/*
 * Subclass of AppDialog that adds nothing: it passes the context, theme and window-attribute
 * callback straight to the parent constructor.
 */
package com.soltedex.reader.module.widget;

import android.content.Context;

import com.base.view.AppDialog;

/**
 * 加载中对话框：带主题与窗口尺寸回调的 AppDialog（world.BaseChildFragment 用，AppFragment 持有）
 */
public class AppLoadingDialog extends AppDialog {

    public AppLoadingDialog(Context context, int theme, OnInitWindowAttributeCallBack callBack) {
        super(context, theme, callBack);
    }
}
