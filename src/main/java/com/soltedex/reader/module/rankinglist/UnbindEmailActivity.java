/*
 * Lets the current user unbind an email in two steps. sendCode checks the typed address and asks
 * the server to send a code, then submit sends that address with the typed code. A successful send
 * starts a 60-second countdown that disables the send button. A successful unbind shows a toast
 * and closes the screen, and server errors appear in the hint line.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * 解绑邮箱
 */
public class UnbindEmailActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * The countdown tick interval in ms; 60000 / 1000 gives one tick per second for 60 seconds.
     */
    private static final int TIME_SPEED = 1000;// 间隔
    private static final int TIME_COUNT = 60000;// 总时长

    /**
     * The address read by the latest sendCode call, saved before its format check; it stays null
     * until sendCode first runs.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_email);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("解绑邮箱");
    }


    /**
     * Reads and checks the address, then requests a code. On success the countdown starts;
     * otherwise the server's msg is shown.
     */
    private void sendCode() {
        email = etEmail.getText().toString();

        if (!Matches.isEmail(email)) {
            tvHint.setText("*邮箱格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }

        // The hint is hidden before the request; onNext shows it again with the outcome.
        tvHint.setVisibility(View.INVISIBLE);

        HttpClient.getInstanceNew()
                .sendUnbindEmailCode(GlobalMethods.getUserId(this), email)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A progress indicator shows for the request; onError and onCompleted both
                        // close it.
                        GlobalMethods.showProgress(UnbindEmailActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        tvHint.setVisibility(View.VISIBLE);
                        if (response.isCodeOk()) {
                            // The countdown starts only when the server accepts the request, so
                            // after a rejected send the button stays enabled.
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else {
                            tvHint.setText("*" + response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UnbindEmailActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(UnbindEmailActivity.this);
                    }
                });

    }

    /**
     * Requires a non-empty code, then sends the user id, address and code. The code is not checked
     * for format or length here.
     */
    private void submit() {
        String code = etCode.getText().toString();

        // Only an exactly empty string is rejected; a code made of spaces passes.
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }

        tvHint.setVisibility(View.INVISIBLE);

        // Uses the email saved by the last sendCode call, or the field's address if none was sent.
        String target = email;
        if (target == null) {
            target = etEmail.getText().toString();
            if (!Matches.isEmail(target)) {
                tvHint.setText("*邮箱格式不正确！");
                tvHint.setVisibility(View.VISIBLE);
                return;
            }
        }
        HttpClient.getInstanceNew()
                .unbindEmail(GlobalMethods.getUserId(this), target, code)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // On success a toast shows and the screen closes; otherwise the server msg
                        // replaces the hint.
                        if (response.isCodeOk()) {
                            ToastUtil.showToast(UnbindEmailActivity.this,"解绑成功");
                            finish();
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + response.msg);
                        }
                    }

                });
    }


    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_send_code, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    // 60秒倒计时，每秒刷新一次发送按钮
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on each tick, so no new send can start until onFinish.
            tvSendCode.setEnabled(false);
            // For example, 42500 ms left shows "42S".
            tvSendCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, then calls onFinish directly so the send button's text and enabled
        // state are restored.
        downTimer.cancel();
        downTimer.onFinish();
    }
}
