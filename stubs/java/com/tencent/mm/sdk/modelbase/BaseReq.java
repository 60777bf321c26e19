// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), with no WeChat to pay through: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
