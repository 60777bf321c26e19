// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: result codes, as Alipay documents them.
package com.alipay.sdk.app;

public enum q {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常"),
    PARAMS_ERROR(4001, "参数错误");

    private final int code;
    private final String memo;

    q(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The code. */
    public int a() {
        return code;
    }

    /** The memo shown with the code. */
    public String b() {
        return memo;
    }

    /** The status of a code; an unknown code counts as failed. */
    public static q a(int code) {
        for (q status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }
}
