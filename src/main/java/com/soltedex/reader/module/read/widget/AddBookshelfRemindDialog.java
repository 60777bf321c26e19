/*
 * A named AppDialog subtype with no behaviour of its own; the constructor passes context, theme
 * and window callback straight through.
 */
package com.soltedex.reader.module.read.widget;

import android.content.Context;

import com.base.view.AppDialog;

public class AddBookshelfRemindDialog extends AppDialog {

    public AddBookshelfRemindDialog(Context context, int theme,
            OnInitWindowAttributeCallBack onInitWindowAttributeCallBack) {
        super(context, theme, onInitWindowAttributeCallBack);
    }
}
