/*
 * Runs third-party OAuth login through the social SDK and reports the results to the caller's
 * Handler. login() starts authorization with the single listener built in the constructor. On
 * success that listener stores the uid or openid and the token, and sends the login-success
 * message when a uid is present. It then requests the platform profile and sends a
 * ThirdUser_Entity in a second message. The progress dialog opens when authorization starts and
 * closes on completion, error or cancel. Authorization errors and cancels show a toast, while
 * profile errors and cancels are only logged.
 */
package com.soltedex.reader.thirdparty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.base.util.L;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

/**
 * 这里进行第三方的登录接入（QQ登录，微信登录）
 *
 */
public class ThirdPart_Login {
    /**
     * One dialog per instance, shown and closed by this instance's listeners.
     */
    private ProgressDialog dialog = null;
    public static final String WeChat_APPID = "YOUR_WECHAT_APPID";

    /**
     * Filled by the authorization callback. uid and t_OpenId always receive the same value, and
     * t_Token holds the access token that the profile step prefers.
     */
    String uid;

    String t_OpenId;
    String t_Token;

    private Activity mContext;
    private Handler mHandle;
    private UMAuthListener authListener;

    /**
     * The Activity is the context for the dialog, the SDK calls and the toasts, and the Handler
     * receives the THIRD_* messages. The listener is built once here and reused by every login()
     * call, so each login overwrites uid, t_OpenId and t_Token.
     */
    public ThirdPart_Login(Activity mContext, Handler mHandle) {
        this.mContext = mContext;
        this.mHandle = mHandle;

        dialog = new ProgressDialog(mContext);

        authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                SocializeUtils.safeCloseDialog(dialog);
                L.e("third part onComplete");

                // WeChat and any unlisted platform read the "uid" key, while QQ reads "openid".
                // The same value goes into both uid and t_OpenId.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    uid = data.get("uid");
                    t_OpenId = data.get("uid");
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    uid = data.get("openid");
                    t_OpenId = data.get("openid");
                } else {
                    uid = data.get("uid");
                    t_OpenId = data.get("uid");
                }
                t_Token = data.get("access_token");

                // An empty or missing uid skips only this message; the profile request below still
                // runs.
                if (!TextUtils.isEmpty(uid))  //在登录成功后即开始请求
                {
                    mHandle.sendEmptyMessage(ConstantKeys.THIRD_GETLOGIN_SUCCESSFUL);
                }

                // Second step: fetch the profile for the same platform. Its results arrive on this
                // inner listener, not on authListener.
                UMShareAPI.get(mContext).getPlatformInfo(mContext, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        L.e("third part onStart");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                        String userName = "";
                        // Collects the profile keys, one per line, only for the debug log below.
                        for (String key : data.keySet()) {
                            userName += key + "\n";
                        }

                        Log.d("LG", userName + "=============");

                        if (data != null) {
                            //将获取到的数据交给Activity进行处理
                            Message msg = new Message();
                            msg.what = ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL;

                            ThirdUser_Entity user = new ThirdUser_Entity();
                            // A missing key makes toString() throw. The 5003 message is then not
                            // sent.
                            try {
                                // WeChat takes name and unionid from the profile. QQ and other
                                // platforms take screen_name and reuse the openid stored during
                                // authorization.
                                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                                    user.NickName = data.get("name").toString();
                                    user.OpenId = data.get("unionid").toString();
                                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                                    user.NickName = data.get("screen_name").toString();
                                    user.OpenId = t_OpenId;
                                } else {
                                    user.NickName = data.get("screen_name").toString();
                                    user.OpenId = t_OpenId;
                                }
                            } catch (Exception ex) {
                                Log.e("LG", "third part profile incomplete", ex);
                                return;
                            }

                            SocializeUtils.safeCloseDialog(dialog);
                            // The token from authorization wins, and the profile map is read only
                            // when it is empty. For example, with no token from authorization and
                            // access_token "abc" in the profile, Token becomes "abc".
                            user.Token = TextUtils.isEmpty(t_Token) ? data.get("access_token").toString() : t_Token;

                            // The handler receives what = THIRD_GETUSERINFO_SUCCESSFUL with the
                            // filled user as obj.
                            msg.obj = user;
                            mHandle.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        L.e("third part onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        L.e("third part onCancel");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                SocializeUtils.safeCloseDialog(dialog);
                // Shows the SDK's error message to the user; nothing is sent to the handler on
                // failure.
                Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                SocializeUtils.safeCloseDialog(dialog);
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Sends THIRD_NO_ACTION to the handler with no payload.
     */
    private void ReturnOther() {
        mHandle.sendEmptyMessage(ConstantKeys.THIRD_NO_ACTION);
    }

    /**
     * Starts authorization for the given platform. Everything that follows, including both handler
     * messages, is driven from authListener.
     */
    public void login(SHARE_MEDIA platform) {
        UMShareAPI.get(mContext).doOauthVerify(mContext, platform, authListener);
    }

    public static void  addWXPlatform(Context context) {
    }

    public static void addQQQZonePlatform(Context context) {
    }
}
