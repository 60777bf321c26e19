// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: a page with a bad certificate is not loaded.
package com.alipay.sdk.app;

import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

public class e implements Runnable {
    private final SslErrorHandler handler;

    public e(WebViewClient client, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.cancel();
    }
}
