// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: the lock an authorisation waits on until its web page closes.
package com.alipay.sdk.app;

public class AuthTask {
    public static final Object a = new Object();
}
