/*
 * Shows a two-choice picker in which tapping the reader or author image records the choice in
 * isAuthor and swaps both images to mark the selection. The submit button reports the current
 * choice to the listener and then cancels the dialog. The close icon cancels without calling the
 * listener.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;

public class DialogSelectAuthorOrReader extends Dialog {
    OnSubmitListener onSubmitListener;
    /**
     * Starts false, so submitting without tapping either image reports false to the listener.
     */
    private boolean isAuthor;

    public DialogSelectAuthorOrReader(Activity activity) {
        super(activity, R.style.sign_dialog);
        setContentView(R.layout.dialog_select_author_or_reader);
        final ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        final ImageView iv_reader = (ImageView) findViewById(R.id.iv_reader);
        final ImageView iv_author = (ImageView) findViewById(R.id.iv_author);
        final TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        iv_reader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets both images, so after any tap exactly one of the pair shows as
                // selected; repeated taps on the same image leave the same state.
                isAuthor = false;
                iv_reader.setImageResource(R.drawable.img_reader_select);
                iv_author.setImageResource(R.drawable.img_author_un_select);
            }
        });
        iv_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAuthor = true;
                iv_reader.setImageResource(R.drawable.img_reader_un_select);
                iv_author.setImageResource(R.drawable.img_author_select);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnSubmitListener must run before submit is tapped;
                // the listener runs before the dialog is cancelled.
                onSubmitListener.onClick(isAuthor);
                cancel();
            }
        });
    }

    public DialogSelectAuthorOrReader setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    public interface OnSubmitListener {
        void onClick(boolean isAuthor);
    }
}
