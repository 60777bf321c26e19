/*
 * Binds an email address to the user in two requests. sendCode checks the address format, asks the
 * server to send a code and on success starts a 60-second countdown that disables the send button.
 * submit sends the address saved by sendCode together with the typed code, and closes the screen
 * on success. Format problems and server messages are shown in tvHint. onDestroy stops the
 * countdown.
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

public class BindEmailActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Saved by sendCode and reused by submit, so edits to the field after the code was sent are
     * not sent with the code.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("邮箱绑定");
    }

    /**
     * 60000 ms in total with one tick every 1000 ms, so the label counts down about once per
     * second.
     */
    private static final int TIME_COUNT = 60 * 1000;//倒计时总时间
    private static final int TIME_SPEED = 1000;//倒计时的时间间隔

    private void sendCode() {
        email = etEmail.getText().toString();
        // A malformed address shows the hint and returns without any request.
        if (!Matches.isEmail(email)) {
            tvHint.setText("*邮箱格式不正确！");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        // Hides any earlier hint before a new request.
        tvHint.setVisibility(View.INVISIBLE);
        HttpClient.getInstanceNew().sendBindEmailCode(GlobalMethods.getUserId(this), email)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress indicator opened here is closed in both onError and
                        // onCompleted.
                        GlobalMethods.showProgress(BindEmailActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Made visible for both outcomes; only the text differs.
                        tvHint.setVisibility(View.VISIBLE);
                        if (baseResponse.isCodeOk()) {
                            // The countdown starts only when the server accepts the request, so a
                            // failed send leaves the button enabled.
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else {
                            // Appending "" turns a null msg into the text "null" instead of
                            // throwing.
                            tvHint.setText(baseResponse.msg + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(BindEmailActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(BindEmailActivity.this);
                    }
                });
    }

    private void submit() {
        String code = etCode.getText().toString();
        // Only an empty code is rejected here; any other value is sent for the server to check.
        if (code.equals("")) {
            tvHint.setText("*请输入验证码");
            tvHint.setVisibility(View.VISIBLE);
            return;
        }
        tvHint.setVisibility(View.INVISIBLE);
        HttpClient.getInstanceNew().bindEmail(GlobalMethods.getUserId(this), email, code)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(BindEmailActivity.this, "绑定成功");
                            finish();
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }
                });
    }


    @OnClick({R.id.tv_send_code, R.id.tv_submit, R.id.toolbar_left_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }


    /**
     * Shared by every send; each tick disables the button and shows the remaining whole seconds,
     * for example 45300 ms becomes "45S".
     */
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setEnabled(false);
            tvSendCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables sending once the countdown ends or onDestroy calls this directly.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks but does not call onFinish, so the next line restores the
        // button state itself.
        downTimer.cancel();
        downTimer.onFinish();
    }
}
