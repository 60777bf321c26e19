// Stand-in for Umeng social (com.umeng.socialize), with no platform to sign in through: signing in asks the person to authorise or cancel, then answers as the platform does on success, with this device's account (DeviceConfig.account).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    private static String name(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN ? "微信" : platform == SHARE_MEDIA.SINA ? "微博" : platform.toString();
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return DeviceConfig.hasAccount(activity, name(platform));
    }

    public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        DeviceConfig.authorize(activity, name(platform), new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data(activity, platform));
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, ACTION_AUTHORIZE);
            }
        });
    }

    /** The profile of the account signed in on the platform; one not signed in is asked for first. */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (!isAuthorize(activity, platform)) {
            doOauthVerify(activity, platform, listener);
            return;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data(activity, platform));
            }
        });
    }

    /** The keys the platforms answer with: QQ's openid, the others' uid (WeChat's unionid), a token and the names. */
    private static Map<String, String> data(Activity activity, SHARE_MEDIA platform) {
        String[] account = DeviceConfig.account(activity, name(platform));
        Map<String, String> data = new HashMap<>();
        data.put("uid", account[0]);
        data.put("openid", account[0]);
        data.put("unionid", account[0]);
        data.put("access_token", UUID.randomUUID().toString());
        data.put("name", account[1]);
        data.put("screen_name", account[1]);
        return data;
    }

    /** No platform screen was started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
