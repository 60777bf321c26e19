/*
 * Screen that unbinds a linked third-party site from the signed-in user after a phone check. The
 * user enters a phone number and asks for a code. sendCode checks the number's format, calls the
 * code-sending endpoint and, on success, starts a 60-second countdown that locks the send button.
 * submit then requires a code and a password and sends them, with the user id, phone and the
 * OpenSiteId from the launching intent, to the unbind endpoint; the screen closes on success. One
 * hint view carries every validation and server message, so each step either shows it with new
 * text or hides it.
 */
package com.soltedex.reader.module.rankinglist;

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

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.net.HttpClient;

public class UnbindSNSActivity extends KanaBaseActivity {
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
    @BindView(R.id.tv_hint)
    TextView tvHint;//提示

    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交

    private String phone;
    /**
     * Identifies the site being unbound. It is read once in onCreate from the intent extra
     * "OpenSiteId" and is null if the launcher gave no such extra, since getStringExtra returns
     * null for a missing key. It is passed on unchanged to unbindOpen.
     */
    private String OpenSiteId;

    private static final int TIME_COUNT = 60000; //60s
    private static final int TIME_SPEED = 1000; //1s

    /**
     * Counts down 60,000 ms in 1,000 ms steps. Each tick disables the send button and shows the
     * whole seconds left by integer division, so 59,400 ms left shows "59S". onFinish re-enables
     * the button and restores its label. The timer is started only after the server accepts a code
     * request.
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
        setContentView(R.layout.activity_unbind_sns);
        ButterKnife.bind(this);
        OpenSiteId = getIntent().getStringExtra("OpenSiteId");
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("解除绑定");
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_send_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv://返回
                finish();
                break;
            case R.id.tv_send_code://验证码
                sendCode();
                break;
            case R.id.tv_submit://提交
                submit();
                break;
        }
    }

    //发送手机验证码
    private void sendCode() {
        // Stored before the format check, so it is overwritten on every attempt, even one that
        // fails the check. submit reads the field again before sending.
        phone = etPhone.getText().toString();
        if (!Matches.isMobileNO(phone)) {
            tvHint.setText("*手机号格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // The progress indicator opens in onStart and closes in onError or onCompleted, whichever
        // ends the request, so a failed request also removes it.
        HttpClient.getInstanceNew().sendUnbindOpenCode(GlobalMethods.getUserId(this), phone)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(UnbindSNSActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        tvHint.setVisibility(View.VISIBLE);
                        // The countdown starts only on an accepted response. On failure the
                        // server's msg is shown after an asterisk and the button stays clickable
                        // for another try.
                        if (baseResponse.isCodeOk()) {
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else tvHint.setText("*" + baseResponse.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UnbindSNSActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(UnbindSNSActivity.this);
                    }
                });
    }

    //提交信息
    private void submit() {
        String code = etCode.getText().toString();
        // The checks run in order and stop at the first failure, each with its own hint. Only an
        // exact empty string counts as a missing code.
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            tvHint.setText("*请输入密码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        // phone is taken from the current text of etPhone.
        phone = etPhone.getText().toString();
        // This subscriber overrides only onNext, so no progress indicator is shown for this
        // request. Success shows a toast and finishes the screen; otherwise the hint shows the
        // server's msg.
        HttpClient.getInstanceNew().unbindOpen(GlobalMethods.getUserId(this), phone, code, password, OpenSiteId)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(UnbindSNSActivity.this, "解绑成功");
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
        // cancel stops any further ticks. onFinish is then called directly so the send button is
        // left enabled with its default label.
        downTimer.cancel();
        downTimer.onFinish();
    }
}
