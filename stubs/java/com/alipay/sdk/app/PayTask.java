// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: a payment, always answered as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** No payment is ever made here: the answer is resultStatus 4000, which the app reads as not paid. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return p.a(q.FAILED.a(), q.FAILED.b(), "");
    }
}
