package com.soltedex.reader.module.rankinglist.toutiaoutil;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.soltedex.reader.MyApp;

/**
 * Holds the Pangle (穿山甲) ad manager. Callers only ask for get(), so the SDK is initialised on
 * the first call, with the application context.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "YOUR_TT_APP_ID";

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    TTAdSdk.init(MyApp.getContext(), new TTAdConfig.Builder().appId(APP_ID).build());
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }
}
