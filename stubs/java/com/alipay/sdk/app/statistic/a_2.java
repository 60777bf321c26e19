// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: event statistics, which record nothing.
package com.alipay.sdk.app.statistic;

public class a_2 {

    public static void a(String category, String name, String value) {
    }
}
