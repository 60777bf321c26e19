/*
 * Runs the login screen, which offers account and password login, SMS-code login, and third-party
 * login through QQ, Weibo and WeChat. The two form logins call HttpClient, and on an OK response
 * they store the returned user entity and hand off to UserLoginSuccess. Third-party logins all
 * reach the shared handler as a ThirdUser_Entity message. That message can come from
 * ThirdPart_Login, from the QQ listener, or from the bind-phone screen's result. The handler asks
 * the server whether the account is registered, then either opens phone binding or completes the
 * login. loginType, switched by the two tabs, decides which form login the login button runs, and
 * isQQLogin decides which SDK receives onActivityResult.
 */
package com.soltedex.reader.module.txz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.InputMethodUtils;
import com.base.util.SpHelper;
import com.google.gson.Gson;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.UserLoginEvent;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.rankinglist.BindPhoneActivity;
import com.soltedex.reader.module.txz.Logic.model.QQLoginEntity;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Login;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 登录页
 */

public class UserLoginActivity extends KanaBaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_code_login_layout)
    LinearLayout llCodeLoginLayout;
    @BindView(R.id.activity_login_keyboardLayout)
    KeyboardLayout mKeyboardLayout;
    @BindView(R.id.activity_login_appIcon_img)
    CircleImageView mAppIconImg;
    @BindView(R.id.activity_login_userName_input)
    EditText mUserNameInput;
    @BindView(R.id.activity_login_password_input)
    EditText mPasswordInput;
    @BindView(R.id.activity_login_forgotPwd_btn)
    TextView mForgotPwdBtn;
    @BindView(R.id.activity_login_login_btn)
    TextView mLoginBtn;
    @BindView(R.id.activity_login_close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.activity_login_register_btn)
    TextView mRegisterBtn;
    @BindView(R.id.activity_login_qq_btn)
    ImageView mqqBtn;
    @BindView(R.id.activity_login_wx_btn)
    ImageView mWxBtn;
    @BindView(R.id.activity_login_weibo_btn)
    ImageView mWeiboBtn;
    @BindView(R.id.ll_account_login_layout)
    LinearLayout llAccountLoginLayout;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.view_code_login)
    View viewCodeLogin;
    @BindView(R.id.ll_account_login)
    LinearLayout llAccountLogin;
    @BindView(R.id.tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.view_account_login)
    View viewAccountLogin;

    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Read once from the "isClear" extra. When true, success opens MainActivityNew with a cleared
     * stack above it; otherwise the caller gets RESULT_OK.
     */
    private boolean isClear;
    /**
     * Platform label sent to ThirdLoginIsRegister. Each third-party button overwrites it before
     * starting, so the handler always reports the platform tapped last.
     */
    private String mPlatFormName = "Tencent_Wei";
    /**
     * Set true only by the QQ button and false by Weibo and WeChat. onActivityResult uses it to
     * forward results to the Tencent SDK or to UMShareAPI.
     */
    private boolean isQQLogin = false;
    /**
     * Resend countdown, created on each send-code tap. A failed send and onDestroy both cancel it
     * and reset the button through onFinish.
     */
    private CountDownTimer timer;
    /**
     * 60000 ms with the 1000 ms interval used below gives roughly sixty one-second ticks; a tick
     * at 42500 ms left shows "42秒".
     */
    private final int COUNT_TIME = 60000;
    /**
     * 1 means account and password; 2 means SMS code. Set by the tabs in onViewClicked and read by
     * the login button.
     */
    private int loginType = 1;

    // 第三方登录
    private ThirdPart_Login mThirdLogic;
    private Tencent mTencent;
    /**
     * The same listener instance is passed both to mTencent.login and to
     * Tencent.onActivityResultData, so the QQ result always reaches BaseUiListener.
     */
    private BaseUiListener qqListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists from KitKat and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS from
        // Lollipop, so each flag is cleared only on releases that have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);

        // handler is an instance field initialised at construction, so it is already non-null when
        // passed here.
        mThirdLogic = new ThirdPart_Login(this, handler);
        qqListener = new BaseUiListener();
        isClear = getIntent().getBooleanExtra("isClear", false);// 是否清空返回栈

        // The app icon is hidden while the keyboard is up, leaving room for the input fields.
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    mAppIconImg.setVisibility(View.GONE);
                } else {
                    mAppIconImg.setVisibility(View.VISIBLE);
                }
            }
        });

        // 关闭按钮
        mCloseBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                defaultFinish();
            }
        });

        // 登录按钮
        mLoginBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Any loginType other than 1 runs the SMS-code login.
                if (loginType == 1) {
                    Login();
                } else {
                    codeLogin();
                }
            }
        });

        // 注册按钮
        mRegisterBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(UserRegisterActivity.class);
            }
        });

        // 忘记密码
        mForgotPwdBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(ForgotPasswordActivity.class);
            }
        });

        // QQ登录按钮
        mqqBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Must be set before login starts, since the SDK's result arrives through
                // onActivityResult, which branches on this flag.
                isQQLogin = true;
                mPlatFormName = "Tencent_QQ";
                // A new Tencent instance is made on each tap. BaseUiListener.onComplete later
                // reads its QQToken, so QQ login depends on this assignment.
                mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
                mTencent.login(UserLoginActivity.this, "get_user_info,add_t,get_simple_userinfo", qqListener);
            }
        });

        // 微博登录按钮
        mWeiboBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isQQLogin = false;
                mPlatFormName = "Sina_Weibo";
                mThirdLogic.login(SHARE_MEDIA.SINA);
            }
        });

        // 微信登录按钮
        mWxBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isQQLogin = false;
                try {
                    // If the library reports WeChat installed, control falls through to the login
                    // at the end. Otherwise the installed-package list is scanned for the same
                    // package: a match logs in and returns, and no match shows a toast and stops.
                    boolean isInstall = DeviceConfig.isAppInstalled("com.tencent.mm", getContext());
                    if (!isInstall) {
                        // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept
                        // their data.
                        List<PackageInfo> pInfo = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                        for (int i = 0; i < pInfo.size(); i++) {
                            PackageInfo pInfoNew = pInfo.get(i);
                            String pkName = pInfoNew.packageName;
                            boolean isWeixinSIM = pkName.equals("com.tencent.mm");

                            if (isWeixinSIM) {
                                mPlatFormName = "Tencent_Wei";
                                mThirdLogic.login(SHARE_MEDIA.WEIXIN);
                                return;
                            }
                        }
                        ToastUtil.showShortToast("你还没有安装微信");
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();

                    String sss = e.getMessage();
                    sss = sss + sss;
                }
                // Reached when the library check reported WeChat installed or the check threw.
                mPlatFormName = "Tencent_Wei";
                mThirdLogic.login(SHARE_MEDIA.WEIXIN);
            }
        });
    }

    /**
     * Password login. It validates the trimmed fields, shows the progress layout, and posts to
     * userLogin. An OK response saves the credentials and user entity before UserLoginSuccess; any
     * other response only shows the server message.
     */
    private void Login() {
        final String t_UserName = mUserNameInput.getText().toString().trim();
        final String t_Password = mPasswordInput.getText().toString().trim();

        // Input is checked after trimming, so a field of only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(t_UserName) || TextUtils.isEmpty(t_Password)) {
            com.base.util.ToastUtil.showToast(this, "请输入用户名和密码！");
            return;
        }

        // 隐藏键盘
        InputMethodUtils.hideKeyboard(this);
        // 进度条开始
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);

        HttpClient.getInstanceNew().userLogin(t_UserName, t_Password)
                .compose(TransformUtils.<Personal_Info_Response>defaultSchedulers())
                .subscribe(new SimpleSubscriber<Personal_Info_Response>() {
                    @Override
                    public void onNext(Personal_Info_Response response) {
                        super.onNext(response);
                        // 进度条结束
                        commonMaterialProgressLayout.setVisibility(View.GONE);

                        // On a non-OK code nothing is stored and the screen stays open; the
                        // progress layout was already hidden above.
                        if (response.isCodeOk()) {
                            // Credentials are written to preferences only after the server accepts
                            // them.
                            SpHelper.getHelper(getContext()).writePreference("userName", t_UserName);
                            SpHelper.getHelper(getContext()).writePreference("userPwd", t_Password);

                            AppSP.getInstance(getContext()).setLoginUserEntity(response.getData());

                            // BindedMobile is passed on so UserLoginSuccess can decide whether to
                            // open the bind-phone screen.
                            UserLoginSuccess(response.getData().BindedMobile);
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 进度条结束
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * SMS-code login. It follows the same flow as Login but sends mobile and code to
     * userCodeLogin, and it stores no credentials in preferences.
     */
    private void codeLogin() {
        String t_Mobile = etPhone.getText().toString().trim();
        String t_Code = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(t_Mobile) || TextUtils.isEmpty(t_Code)) {
            com.base.util.ToastUtil.showToast(this, "请输入手机号和验证码！");
            return;
        }

        // 隐藏键盘
        InputMethodUtils.hideKeyboard(this);
        // 进度条开始
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);

        HttpClient.getInstanceNew().userCodeLogin(t_Mobile, t_Code)
                .compose(TransformUtils.<Personal_Info_Response>defaultSchedulers())
                .subscribe(new SimpleSubscriber<Personal_Info_Response>() {
                    @Override
                    public void onNext(Personal_Info_Response response) {
                        super.onNext(response);
                        // 进度条结束
                        commonMaterialProgressLayout.setVisibility(View.GONE);

                        if (response.isCodeOk()) {
                            AppSP.getInstance(getContext()).setLoginUserEntity(response.getData());

                            UserLoginSuccess(response.getData().BindedMobile);
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 进度条结束
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Receives the QQ SDK's login result. It parses the result into a QQLoginEntity and loads the
     * user's nickname with the same token. It then passes a ThirdUser_Entity to handler so the
     * common server check runs.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Gson gson = new Gson();
            final QQLoginEntity t_Entity = gson.fromJson(response.toString(), QQLoginEntity.class);

            // A missing entity, openid or access token ends QQ login with a toast before any
            // network call.
            if (t_Entity == null || TextUtils.isEmpty(t_Entity.getOpenid()) || TextUtils.isEmpty(t_Entity.getAccess_token())) {
                ToastUtil.showShortToast("QQ登录失败");
                return;
            }

            final ThirdUser_Entity u_Third = new ThirdUser_Entity();
            u_Third.OpenId = t_Entity.getOpenid();
            u_Third.Token = t_Entity.getAccess_token();
            // The token on mTencent must carry the openid, access token and expiry before UserInfo
            // can make an authorised request.
            final QQToken qqToken = mTencent.getQQToken();
            qqToken.setOpenId(t_Entity.getOpenid());
            qqToken.setAccessToken(t_Entity.getAccess_token(), t_Entity.getExpires_in());

            // 进度条开始
            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
            final UserInfo userInfo = new UserInfo(UserLoginActivity.this, qqToken);
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // If the reply has no "nickname" or is not JSON, the exception is caught and
                    // NickName stays unset. The message is still sent, so the server check runs
                    // without a nickname.
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        jsonObject.getString("nickname");
                        u_Third.NickName = jsonObject.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Routed through handler, the same entry point used by Weibo, WeChat and the
                    // bind-phone result.
                    Message msg = new Message();
                    msg.what = ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL;
                    msg.obj = u_Third;
                    handler.sendMessage(msg);
                }

                @Override
                public void onError(UiError uiError) {
                    // 进度条结束
                    commonMaterialProgressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    // 进度条结束
                    commonMaterialProgressLayout.setVisibility(View.GONE);
                }
            });
        }

        /**
         * On QQ error the SDK's message is shown. Cancel does nothing, because the progress layout
         * is not yet visible at that stage.
         */
        @Override
        public void onError(UiError uiError) {
            ToastUtil.showShortToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Handles only THIRD_GETUSERINFO_SUCCESSFUL; other message codes are ignored. It sends OpenId,
     * Token, NickName and mPlatFormName to ThirdLoginIsRegister.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL: {                            // 第三方登录后回调
                    final ThirdUser_Entity t_Entity = (ThirdUser_Entity) msg.obj;
                    // 验证是否已经注册
                    HttpClient.getInstanceNew().ThirdLoginIsRegister(t_Entity.OpenId, t_Entity.Token, t_Entity.NickName, mPlatFormName)
                            .compose(TransformUtils.<Personal_Info_Response>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<Personal_Info_Response>() {
                                @Override
                                public void onNext(Personal_Info_Response response) {
                                    super.onNext(response);
                                    // 进度条结束
                                    commonMaterialProgressLayout.setVisibility(View.GONE);

                                    if (response.isCodeOk()) {
                                        // Goes to binding only when BindedMobile is not exactly 11
                                        // characters and IsFirstReg is 1. An empty mobile with
                                        // IsFirstReg 1 opens BindPhoneActivity. An empty mobile
                                        // with IsFirstReg 0 logs in, and UserLoginSuccess may then
                                        // open binding.
                                        if (!(response.getData().BindedMobile.length() == 11) &&
                                                response.getData().IsFirstReg == 1) {// 首次注册且未绑定手机号，去绑定
                                            Intent intent = new Intent(UserLoginActivity.this, BindPhoneActivity.class);
                                            intent.putExtra("t_OpenId", t_Entity.OpenId);
                                            intent.putExtra("t_Token", t_Entity.Token);
                                            intent.putExtra("t_NickName", t_Entity.NickName);
                                            intent.putExtra("t_UserId", response.getData().UserId);
                                            // Request code 1001 is matched in onActivityResult.
                                            // There the entity returned under "data" is sent back
                                            // through this handler, so the server check runs
                                            // again.
                                            startActivityForResult(intent, 1001);
                                        } else {
                                            AppSP.getInstance(getContext()).setLoginUserEntity(response.getData());

                                            UserLoginSuccess(response.getData().BindedMobile);
                                        }
                                    } else {
                                        ToastUtil.showShortToast(response.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // 进度条结束
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                }
                            });
                    break;
                }
            }
        }
    };

    /**
     * Ends any successful login. It notifies both event buses and either opens MainActivityNew or
     * sets RESULT_OK for the caller. It opens phone binding when no mobile is bound, then finishes
     * this screen.
     */
    private void UserLoginSuccess(String BindedMobile) {
        // The same event is posted on EventBus and RxBus, so subscribers of either bus learn of
        // the login.
        EventBus.getDefault().post(new UserLoginEvent());
        RxBus.getDefault().post(new UserLoginEvent());

        com.base.util.ToastUtil.showToast((Activity) getContext(), "登录成功！");
        Intent intent = new Intent();
        if (isClear) {
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivityNew in the task has the
            // activities above it removed and receives this intent instead of a new instance being
            // created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(getContext(), MainActivityNew.class);
            startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
        }

        // An empty string or "0" is treated as no bound phone. The user id comes from
        // GlobalMethods, read after the new user entity was stored by the caller.
        if (BindedMobile.isEmpty() || BindedMobile.equals("0")) {
            Intent newIntent = new Intent(this, BindPhoneActivity.class);
            newIntent.putExtra("t_UserId", GlobalMethods.getUserId(this));
            startActivity(newIntent);
        }

        // Runs after the activities are started, so this screen closes on every success path.
        finish();
    }


    /**
     * If a countdown is running it is cancelled, and onFinish is called directly to put the
     * send-code button back in its enabled, default-text state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * Code 1001 with RESULT_OK carries the bind-phone screen's entity back into handler. Every
     * other result, including 1001 without RESULT_OK, goes to the Tencent SDK or UMShareAPI
     * according to isQQLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                Message msg = new Message();
                msg.what = ConstantKeys.THIRD_GETUSERINFO_SUCCESSFUL;
                msg.obj = (ThirdUser_Entity) data.getSerializableExtra("data");
                handler.sendMessage(msg);
            } else {
                if (isQQLogin) {
                    Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                } else {
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            if (isQQLogin) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Handles the send-code button and the two login-mode tabs.
     */
    @OnClick({R.id.tv_send_code, R.id.ll_code_login, R.id.ll_account_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                String mobile = etPhone.getText().toString().trim();
                // The mobile must be non-empty and pass StringUtils.isMobileNum before a code is
                // requested.
                if (TextUtils.isEmpty(mobile)) {
                    com.base.util.ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (!StringUtils.isMobileNum(mobile)) {
                    com.base.util.ToastUtil.showToast(this, "手机号格式错误");
                    return;
                }

                // The button is disabled before the request so repeated taps cannot start
                // overlapping sends; it is re-enabled by the timer's onFinish.
                tvSendCode.setEnabled(false);
                // Requests a code of type "login". A non-OK reply only shows the server message
                // and the countdown keeps running; a transport error ends the countdown at once.
                HttpClient.getInstanceNew().getRegisterMobileCode("login", mobile)
                        .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                if (baseResponse.isCodeOk()) {
                                    com.base.util.ToastUtil.showToast(UserLoginActivity.this, "验证码已经发送！");
                                } else {
                                    com.base.util.ToastUtil.showToast(UserLoginActivity.this, baseResponse.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (timer != null) {
                                    timer.cancel();
                                    timer.onFinish();
                                }
                            }
                        });

                // The countdown starts right after the request is issued, not when the reply
                // arrives.
                timer = new CountDownTimer(COUNT_TIME, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvSendCode.setText((millisUntilFinished / 1000) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("发送验证码");
                    }
                };
                timer.start();
                break;
            // Switches to SMS-code mode. The login button now runs codeLogin, and the code form
            // replaces the account form.
            case R.id.ll_code_login:
                loginType = 2;

                mLoginBtn.setText("验证码登录");
                viewAccountLogin.setVisibility(View.GONE);
                viewCodeLogin.setVisibility(View.VISIBLE);
                tvAccountLogin.setTextColor(Color.parseColor("#333333"));
                tvCodeLogin.setTextColor(Color.parseColor("#FF5A54"));
                // INVISIBLE rather than GONE keeps the forgot-password button's space, so the
                // layout does not shift between tabs.
                mForgotPwdBtn.setVisibility(View.INVISIBLE);
                llAccountLoginLayout.setVisibility(View.GONE);
                llCodeLoginLayout.setVisibility(View.VISIBLE);
                break;
            // Restores account mode, the exact reverse of the code tab, so the login button runs
            // Login again.
            case R.id.ll_account_login:
                loginType = 1;

                mLoginBtn.setText("登 录");
                viewAccountLogin.setVisibility(View.VISIBLE);
                viewCodeLogin.setVisibility(View.GONE);
                tvAccountLogin.setTextColor(Color.parseColor("#FF5A54"));
                tvCodeLogin.setTextColor(Color.parseColor("#333333"));
                mForgotPwdBtn.setVisibility(View.VISIBLE);
                llAccountLoginLayout.setVisibility(View.VISIBLE);
                llCodeLoginLayout.setVisibility(View.GONE);
                break;
        }
    }

}
