// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: closes the web authorisation page once its result is kept.
package com.alipay.sdk.app;

import android.app.Activity;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;

public class h implements Runnable {
    private final WebViewClient client;

    public h(WebViewClient client) {
        this.client = client;
    }

    /** Finishes the activity the page's client belongs to (the client is an inner class of it). */
    @Override
    public void run() {
        for (Field field : client.getClass().getDeclaredFields()) {
            if (Activity.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    ((Activity) field.get(client)).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
