// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no ad fills: start-up, and a manager whose requests all hear "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {
    /** The error code the SDK gives when it has no ad to fill a slot. */
    private static final int NO_AD = 20001;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return NO_FILL;
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    /** Answers on the main thread after the call returns, as the SDK does. */
    private static final TTAdNative NO_FILL = new TTAdNative() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }
    };

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "ad stand-in started for app " + config.getAppId() + "; no ad will be filled");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
