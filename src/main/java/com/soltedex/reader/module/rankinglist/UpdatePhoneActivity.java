/*
 * Drives the first step of changing the account's mobile number. It shows the current number from
 * the intent and requests a verification code for the user id. It then checks that code and a
 * password on the server before opening UpdatePhoneNextActivity. Both requests go through
 * HttpClient with TransformUtils.defaultSchedulers, and their callbacks write results into the
 * shared tvHint label. A successful send starts a countdown that locks the send-code view, and
 * onDestroy cancels it.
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

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.net.HttpClient;

public class UpdatePhoneActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    //计数器
    private static final int TIME_COUNT = 60000;//时间防重复点击间隔
    /**
     * Together with TIME_COUNT this gives about one tick per second across a 60-second lockout.
     */
    private static final int TIME_SPEED = 1000;
    /**
     * Only displayed; neither request sends it, since both identify the user by id.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and the
        // toolbar calls below need those bound fields.
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("修改手机号");

        phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
    }

    /**
     * Built with the instance, before onCreate, but its callbacks touch tvSendCode only after
     * start(), which is after binding. While ticking the view is disabled, so no second send can
     * begin until onFinish.
     */
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setEnabled(false);
            // Integer division truncates, e.g. 45300 ms left shows "45S".
            tvSendCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    /**
     * Progress shows when the subscription starts and closes on either error or completion. A
     * server refusal still arrives through onNext, where the hint shows either the sent notice or
     * the server message prefixed with "*".
     */
    private void sendCode() {
        HttpClient.getInstanceNew()
                .sendChangeMobileCode(GlobalMethods.getUserId(this))
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(UpdatePhoneActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        tvHint.setVisibility(View.VISIBLE);
                        if (baseResponse.isCodeOk()) {
                            downTimer.start();
                            tvHint.setText("*验证码已发送");
                        } else {
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UpdatePhoneActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(UpdatePhoneActivity.this);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own hint and returning
     * before any request: an empty code, then a password under 6 characters, then one
     * Matches.isOnlyLetterOrDigit rejects. For example, "abc12" has length 5 and stops at the
     * second check. A passing check hides the hint again.
     */
    private void submit() {
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        if (code.equals("")) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("*请输入验证码");
            return;
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }

        if (password.length() < 6) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("*密码长度最小六位！");
            return;
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }

        if (!Matches.isOnlyLetterOrDigit(password)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("*密码只允许输入数字和字母！");
            return;
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }

        HttpClient.getInstanceNew()
                .changeMobileNext(GlobalMethods.getUserId(this), code, password)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // finish() after starting the next screen keeps back navigation from
                        // returning here.
                        if (baseResponse.isCodeOk()) {
                            startActivity(UpdatePhoneNextActivity.class);
                            finish();
                        } else {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }
                });
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_next, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so no callback touches views after destruction.
        downTimer.cancel();
    }
}
