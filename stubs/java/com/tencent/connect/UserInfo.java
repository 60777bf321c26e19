// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), with no QQ to sign in through: the profile of this device's QQ account (DeviceConfig.account).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Context context;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
    }

    /** Answers onComplete with the nickname on the main thread after the call returns, as QQ answers. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("nickname", DeviceConfig.account(context, "QQ")[1]));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
