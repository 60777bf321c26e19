// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), with no QQ to sign in through: signing in asks the person to authorise or cancel, then answers as QQ does on success, with this device's QQ open id (DeviceConfig.account).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken qqToken = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Answers on the main thread once the person authorised (onComplete with openid and access_token) or cancelled. */
    public int login(final Activity activity, String scope, final IUiListener listener) {
        DeviceConfig.authorize(activity, "QQ", new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("openid", DeviceConfig.account(activity, "QQ")[0])
                            .put("access_token", UUID.randomUUID().toString()).put("expires_in", "7776000"));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
        return 0;
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** No QQ screen was started, so no result belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
