/*
 * Screen that changes the signed-in user's password after a phone check, then sends the user back
 * to log in. sendCode checks the phone format, requests a change-password code and, on success,
 * starts a 60-second countdown that locks the send button. submit reads the phone, requires a
 * non-empty code and two identical non-empty passwords, and sends them with the user id to
 * changePwd. On success it clears the saved login name and password and the stored user entity,
 * then restarts the task at the login screen. One hint view shows every validation and server
 * message.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号码
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;//发送验证码
    @BindView(R.id.et_password)
    EditText etPassword;//密码
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;//再次输入密码
    @BindView(R.id.tv_hint)
    TextView tvHint;//提示

    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交

    /**
     * Holds the last phone text read. sendCode and submit both overwrite it from the field, so
     * submit sends whatever is typed when it runs.
     */
    private String phone;

    private static final int TIME_COUNT = 60000; //60s
    private static final int TIME_SPEED = 1000; //1s

    /**
     * Runs 60,000 ms in 1,000 ms steps. Each tick disables the send button and shows the whole
     * seconds left, so 30,999 ms shows "30S". onFinish re-enables the button and restores its
     * label.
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
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("修改密码");
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so no later tick changes the button.
        // Unlike the unbind screen, onFinish is not called here.
        downTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_send_code, R.id.tv_submit})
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
        if (!Matches.isMobileNO(phone)) {
            tvHint.setText("*手机号格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // The progress indicator opens in onStart and closes in onError or onCompleted, whichever
        // ends the request.
        HttpClient.getInstanceNew().sendChangePwdCode(GlobalMethods.getUserId(this), phone)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(UpdatePasswordActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        tvHint.setVisibility(View.VISIBLE);
                        // Only an accepted request starts the countdown. On failure the server's
                        // msg is shown as is, without the asterisk the other hints use, and the
                        // button stays clickable.
                        if (baseResponse.isCodeOk()) {
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else tvHint.setText("" + baseResponse.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UpdatePasswordActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(UpdatePasswordActivity.this);
                    }
                });
    }

    private void submit() {
        // The phone is read before any check and is not format-checked in this method.
        phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        // One hint covers three cases: either field empty, or the two fields differ. For example,
        // "abc123" against "abc124" fails the equals test and stops here.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain) || !password.equals(passwordAgain)) {
            tvHint.setText("*请输入两次一样的密码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // Only onNext is overridden, so no progress indicator is shown for this request.
        HttpClient.getInstanceNew().changePwd(GlobalMethods.getUserId(this), phone, code, password)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(UpdatePasswordActivity.this, "修改成功");
                            // 清空账号密码
                            SpHelper.getHelper(UpdatePasswordActivity.this.getContext()).writePreference("userName", "");
                            SpHelper.getHelper(UpdatePasswordActivity.this.getContext()).writePreference("userPwd", "");
                            AppSP.getInstance(UpdatePasswordActivity.this).removeUserEntity();
                            Intent intent = new Intent(UpdatePasswordActivity.this, UserLoginActivity.class);
                            intent.putExtra("isClear", true);
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                            // login screen starts as the root of a new task and Back cannot return
                            // here. The isClear extra goes along with that intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }
                });
    }
}
