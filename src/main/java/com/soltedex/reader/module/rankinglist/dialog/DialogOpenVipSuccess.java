/*
 * Shows a success popup that is built entirely in its constructor, so its text view exists right
 * away and setBackText can be called before show(). The two constructors differ only in that the
 * second sets the initial label text. Tapping the label dismisses the dialog and then notifies the
 * listener, but only when one has been set.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.R;

public class DialogOpenVipSuccess extends Dialog {
    /**
     * Package-private. With no listener set, the label tap is ignored and the dialog stays open.
     */
    OnSubmitListener onSubmitListener;
    private TextView tv_back_read;

    public DialogOpenVipSuccess(@NonNull Context context) {
        super(context, R.style.sign_dialog);
        setContentView(R.layout.dialog_open_vip_success);
        tv_back_read = (TextView) findViewById(R.id.tv_back_read);
        findViewById(R.id.tv_back_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitListener != null) {
                    // The dialog is dismissed before the callback runs, so the listener is called
                    // with the dialog already closing.
                    dismiss();
                    onSubmitListener.onClick();
                }
            }
        });
    }


    public DialogOpenVipSuccess(@NonNull Context context, String string) {
        super(context, R.style.sign_dialog);
        setContentView(R.layout.dialog_open_vip_success);
        tv_back_read = (TextView) findViewById(R.id.tv_back_read);
        tv_back_read.setText(string);
        findViewById(R.id.tv_back_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitListener != null) {
                    dismiss();
                    onSubmitListener.onClick();
                }
            }
        });
    }

    public DialogOpenVipSuccess setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    public DialogOpenVipSuccess setBackText(String tName) {
        tv_back_read.setText(tName);
        return this;
    }

    public interface OnSubmitListener {
        void onClick();
    }
}
