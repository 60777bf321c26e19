/*
 * A centred, full-width dialog with a close icon and a sign icon. Tapping close only dismisses it,
 * while tapping sign first calls the listener given to setOnSignClickListener and then dismisses.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.soltedex.reader.R;

public class DialogSign extends Dialog {
    OnSignClickListener onSignClickListener;

    public DialogSign(Activity context) {
        super(context, R.style.sign_dialog);
        setContentView(R.layout.dialog_sign);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView ivClose=findViewById(R.id.iv_close);
        ImageView ivSign=findViewById(R.id.iv_sign);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it must be set before the user can tap
                // sign.
                onSignClickListener.onClick();
                dismiss();
            }
        });
    }

    public interface OnSignClickListener{
       void onClick();
    }

    /**
     * Returns this, so the listener can be chained with construction and show().
     */
    public DialogSign setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
        return this;
    }
}
