// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: the "loading" dialog of the web authorisation page.
package com.alipay.sdk.f;

import android.app.ProgressDialog;
import android.content.Context;

public class a_2 {
    private final ProgressDialog dialog;

    public a_2(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    /** Dismisses the dialog. */
    public void b() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
