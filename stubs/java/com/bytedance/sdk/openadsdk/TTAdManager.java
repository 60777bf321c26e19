// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no ad fills: the entry point the app gets from TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
