/*
 * Lets a user bind a phone number. sendCode checks the number's format and requests a verification
 * code, starting a 60-second countdown on success. submit sends the number, the code and both
 * passwords to bind it. The user id comes from the t_UserId extra, or else from the logged-in
 * user. On a successful bind, a stored login user with the same id gets the new number. When a
 * t_OpenId extra is present, the third-party OpenId, Token and NickName are returned as the "data"
 * result before the screen closes.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;
import com.soltedex.reader.net.HttpClient;

/**
 * 绑定手机号。第三方首次登录时带着 t_OpenId/t_Token/t_NickName/t_UserId 进来，
 * 绑定成功后把第三方账号（extra "data"）交回登录页重新登录
 */
public class BindPhoneActivity extends KanaBaseActivity implements View.OnClickListener {
    ImageView toolbarLeftBackIv;
    TextView toolbarTitleCenterTv;
    EditText etPhone;//手机号码
    EditText etCode;//验证码
    TextView tvSendCode;//发送验证码
    EditText etPassword;//密码
    EditText etPasswordAgain;//再次输入密码
    TextView tvHint;//提示
    TextView tvSubmit;//提交

    /**
     * Both sendCode and submit overwrite this from the field's current text. The number saved
     * after binding is whatever was typed at submit time, which may differ from the number the
     * code was sent to.
     */
    private String phone;
    /**
     * Fixed in onCreate and sent with every request.
     */
    private String userId;

    private static final int TIME_COUNT = 60000; //60s
    private static final int TIME_SPEED = 1000; //1s

    /**
     * While running, the send button stays disabled and shows whole seconds left. For example,
     * 42500 ms left gives "42S" because the division truncates. onFinish re-enables the button and
     * restores its label.
     */
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {
        public void onTick(long millisUntilFinished) {
            tvSendCode.setEnabled(false);
            tvSendCode.setText((millisUntilFinished / TIME_SPEED) + "S");
        }

        public void onFinish() {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below cast without null checks, so this layout must contain every one of
        // these ids with a matching type.
        setContentView(R.layout.activity_update_password);
        toolbarLeftBackIv = (ImageView) findViewById(R.id.toolbar_left_back_iv);
        toolbarTitleCenterTv = (TextView) findViewById(R.id.toolbar_title_center_tv);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        toolbarLeftBackIv.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("绑定手机号");
        // An empty or missing t_UserId falls back to the logged-in user's id.
        userId = getIntent().getStringExtra("t_UserId");
        if (TextUtils.isEmpty(userId)) {
            userId = GlobalMethods.getUserId(this);
        }
    }

    @Override
    public void onClick(View view) {
        // There is no default branch, so clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_send_code://验证码
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    //发送手机验证码
    private void sendCode() {
        phone = etPhone.getText().toString();
        // A badly formatted number stops here with a hint, and no request is sent.
        if (!Matches.isMobileNO(phone)) {
            tvHint.setText("*手机号格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // The progress dialog opened in onStart is closed in onError or onCompleted. The hint then
        // shows either the sent notice or the server's msg.
        HttpClient.getInstanceNew().sendBindMobileCode(userId, phone)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(BindPhoneActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        tvHint.setVisibility(View.VISIBLE);
                        if (baseResponse.isCodeOk()) {
                            // The countdown starts only after the server accepts the request, so a
                            // rejected request leaves the button enabled for a retry.
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else tvHint.setText("" + baseResponse.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network or parse error, only the dialog is closed. The hint is left
                        // as it was.
                        GlobalMethods.closeProgress(BindPhoneActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(BindPhoneActivity.this);
                    }
                });
    }

    private void submit() {
        phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // submit checks only for an empty code and unequal passwords. The phone format and
        // empty-but-equal passwords are not checked here.
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        if (!password.equals(passwordAgain)) {
            tvHint.setText("*请输入两次一样的密码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // Unlike sendCode, this subscriber shows no progress dialog and does not override onError.
        HttpClient.getInstanceNew().bindMobile(userId, phone, code, password, passwordAgain)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(BindPhoneActivity.this, "绑定成功");
                            // 已登录时更新本地用户的绑定手机号
                            Personal_Info_Entity entity = AppSP.getInstance(BindPhoneActivity.this).getLoginUserEntity();
                            // The cache is touched only when the bound id is the logged-in user's.
                            // A third-party id that differs leaves local data unchanged.
                            if (entity != null && userId.equals(entity.UserId)) {
                                entity.BindedMobile = phone;
                                AppSP.getInstance(BindPhoneActivity.this).setLoginUserEntity(entity);
                            }
                            // 第三方登录进来的，交回第三方账号重新登录
                            if (getIntent().hasExtra("t_OpenId")) {
                                // Only the presence of t_OpenId is checked, so Token and NickName
                                // are null when those extras were not passed.
                                ThirdUser_Entity t_Entity = new ThirdUser_Entity();
                                t_Entity.OpenId = getIntent().getStringExtra("t_OpenId");
                                t_Entity.Token = getIntent().getStringExtra("t_Token");
                                t_Entity.NickName = getIntent().getStringExtra("t_NickName");
                                Intent intent = new Intent();
                                intent.putExtra("data", t_Entity);
                                setResult(RESULT_OK, intent);
                            }
                            // Without t_OpenId the screen finishes with no result set, so the
                            // caller sees a cancelled result.
                            finish();
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to views of a destroyed
        // activity.
        downTimer.cancel();
    }
}
