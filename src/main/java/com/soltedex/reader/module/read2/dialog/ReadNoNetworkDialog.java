package com.soltedex.reader.module.read2.dialog;

import android.content.Context;

import com.base.view.AppDialog;

/**
 * Adds nothing to AppDialog; theme and window callback pass straight through.
 */
public class ReadNoNetworkDialog extends AppDialog {

    public ReadNoNetworkDialog(Context context, int theme,
        OnInitWindowAttributeCallBack onInitWindowAttributeCallBack) {
        super(context, theme, onInitWindowAttributeCallBack);
    }
}
