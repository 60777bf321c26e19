/*
 * Runs password reset in three network steps. sendCode checks the phone format and requests an SMS
 * code; submit validates the entered code, and only on success does changePwd set the new password
 * for the same phone. Each response's message is shown in tvHint when its code is not OK. A
 * 60-second timer disables the send button after a code is sent, and a successful change clears
 * the saved login preferences and closes the screen.
 */
package com.soltedex.reader.module.txz;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.net.HttpClient;

/**
 * 忘记密码：手机验证码验证通过后设置新密码
 */
public class ForgotPasswordActivity extends KanaBaseActivity implements View.OnClickListener {
    ImageView toolbarLeftBackIv;
    TextView toolbarTitleCenterTv;
    EditText etPhone;//手机号码
    EditText etCode;//验证码
    TextView tvSendCode;//发送验证码
    EditText etPassword;//新密码
    EditText etPasswordAgain;//再次输入密码
    TextView tvHint;//提示
    TextView tvSubmit;//提交

    /**
     * Written by sendCode and again by submit; changePwd reads whatever submit stored.
     */
    private String phone;

    private static final int TIME_COUNT = 60000; //60s
    private static final int TIME_SPEED = 1000; //1s

    /**
     * Built at field setup but only started after a successful send, when tvSendCode already
     * exists.
     */
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {
        public void onTick(long millisUntilFinished) {
            tvSendCode.setEnabled(false);
            // Shows whole seconds left, so 42,500 ms displays 42S; disabling the button on each
            // tick blocks repeated sends during the wait.
            tvSendCode.setText((millisUntilFinished / TIME_SPEED) + "S");
        }

        public void onFinish() {
            // After the full minute the button works again.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        toolbarTitleCenterTv.setText("忘记密码");
    }

    @Override
    public void onClick(View view) {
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
        // A bad number stops here before any request, with the hint shown.
        if (!Matches.isMobileNO(phone)) {
            tvHint.setText("*手机号格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden with INVISIBLE, so the hint's space stays in the layout.
        tvHint.setVisibility(View.INVISIBLE);
        // Sends the user id from GlobalMethods together with the phone.
        HttpClient.getInstanceNew().sendChangePwdCode(GlobalMethods.getUserId(this), phone)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only this request shows a progress dialog.
                        GlobalMethods.showProgress(ForgotPasswordActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        tvHint.setVisibility(View.VISIBLE);
                        // The timer starts only on an OK code; otherwise the server's message is
                        // shown and the button stays enabled.
                        if (baseResponse.isCodeOk()) {
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else tvHint.setText("" + baseResponse.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // RxJava ends a stream with either onError or onCompleted, so both close
                        // the progress dialog.
                        GlobalMethods.closeProgress(ForgotPasswordActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(ForgotPasswordActivity.this);
                    }
                });
    }

    //先验证验证码，通过后设置新密码
    private void submit() {
        // Re-read from the field and stored, so changePwd uses the number present at submit time.
        phone = etPhone.getText().toString();
        final String code = etCode.getText().toString();
        // An empty code stops here before the passwords are looked at.
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        final String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        // Either box being empty, or the two boxes differing, gives the same hint.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain) || !password.equals(passwordAgain)) {
            tvHint.setText("*请输入两次一样的密码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // The code is validated against the phone alone; changePwd runs only when this returns OK.
        HttpClient.getInstanceNew().validateChangePwdCode(phone, code)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            // Passes the same code and password that were captured before the
                            // request.
                            changePwd(code, password);
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }
                });
    }

    private void changePwd(String code, String password) {
        // Sends the user id, phone, code and new password in one call.
        HttpClient.getInstanceNew().changePwd(GlobalMethods.getUserId(this), phone, code, password)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(ForgotPasswordActivity.this, "修改成功，请重新登录");
                            // 清空保存的账号密码
                            SpHelper.getHelper(ForgotPasswordActivity.this.getContext()).writePreference("userName", "");
                            SpHelper.getHelper(ForgotPasswordActivity.this.getContext()).writePreference("userPwd", "");
                            // Closes only after the preferences are cleared; on failure the screen
                            // stays open with the message.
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
        // Stops pending ticks so they do not update views after the activity is gone.
        downTimer.cancel();
    }
}
