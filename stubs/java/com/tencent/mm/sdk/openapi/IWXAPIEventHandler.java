// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), with no WeChat to pay through: receives what WeChat sends back to the app's wxapi activities.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
