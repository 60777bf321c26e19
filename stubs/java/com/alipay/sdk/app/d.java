// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: the web authorisation page timed out: it closes with a network error.
package com.alipay.sdk.app;

import android.app.Activity;

public class d implements Runnable {
    private final Activity activity;

    public d(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        p.a = p.a(q.NETWORK_ERROR.a(), q.NETWORK_ERROR.b(), "");
        activity.finish();
    }
}
