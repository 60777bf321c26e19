/*
 * Shows a prompt with a cancel button and a confirm button, each wired in the constructor to an
 * optional listener. The two buttons handle a missing listener differently. Cancel always
 * dismisses and then calls its listener if one is present. Confirm does nothing at all unless a
 * submit listener is set.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.soltedex.reader.R;

/**
 * 提示开通会员弹窗
 */
public class DialogPromptOpenVIP extends Dialog {
    OnSubmitListener onSubmitListener;
    /**
     * Typed with this class's own nested OnCancelListener, which hides the inherited
     * DialogInterface.OnCancelListener name inside the class. It fires only on the tv_cancel tap,
     * not when the dialog is cancelled by back-press or an outside touch.
     */
    OnCancelListener onMyCancelListener;

    public DialogPromptOpenVIP(@NonNull Context context) {
        super(context, R.style.sign_dialog);
        setContentView(R.layout.dialog_prompt_open_vip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onMyCancelListener != null) {
                    onMyCancelListener.onClick();
                }
            }
        });
        findViewById(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitListener != null) {
                    dismiss();
                    onSubmitListener.onClick();
                }

            }
        });
    }

    public DialogPromptOpenVIP setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    public DialogPromptOpenVIP setOnMyCancelListener(OnCancelListener onMyCancelListener) {
        this.onMyCancelListener = onMyCancelListener;
        return this;
    }

    public interface OnSubmitListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onClick();
    }
}
