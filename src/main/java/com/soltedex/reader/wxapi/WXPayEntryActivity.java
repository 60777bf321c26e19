/*
 * Screen that receives results from the WeChat SDK: onCreate and onNewIntent pass the intent to
 * the API. onResp sends a pay result's errCode as a RechargeCode extra in a broadcast limited to
 * this package, then closes. Responses of any other type only close the screen.
 */
package com.soltedex.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：把微信的支付结果（errCode：0 成功，-1 失败，-2 取消）以 "RechargeCode"
 * 广播给等待中的充值页（Activity_Wallet_Recharge、MyWalletRechargeView），然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent the SDK cannot handle closes the screen at once instead of leaving an empty
        // activity open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it and not the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.soltedex.reader.module.person.Activity_Wallet_Recharge");
            // Limiting the broadcast to this package keeps the payment result inside the app.
            intent.setPackage(getPackageName());
            intent.putExtra("RechargeCode", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
