/*
 * Second step of changing the mobile number: it takes a new number, requests a code for it, then
 * submits number and code for the user id and closes on success. sendCode validates the number and
 * stores it in the phone field. submit sends that stored value rather than rereading the input, so
 * edits made after sending are not used. Requests use HttpClient with
 * TransformUtils.defaultSchedulers and report through tvHint and toasts. A successful send starts
 * a sixty-second countdown on the send-code view.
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

public class UpdatePhoneNextActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    //计数器
    private static final int TIME_COUNT = 60000;//时间防重复点击间隔
    /**
     * About one tick per second over the 60000 ms countdown.
     */
    private static final int TIME_SPEED = 1000;
    /**
     * Null until sendCode accepts a number; submit sends whatever it holds.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife.bind fills the view fields used below.
        setContentView(R.layout.activity_update_phone_next);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("修改手机号");
    }

    /**
     * Its callbacks touch tvSendCode only after start(), which runs after binding. The disabled
     * view blocks further sends while ticking.
     */
    CountDownTimer downTimer = new CountDownTimer(TIME_COUNT, TIME_SPEED) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setEnabled(false);
            // e.g. 9800 ms left shows "9S" after integer division.
            tvSendCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("发送验证码");
        }
    };

    private void sendCode() {
        // Stored only after validation, so an invalid entry keeps the previously stored number.
        String input = etPhone.getText().toString();
        // An invalid number shows a hint and returns before any request is made.
        if (!Matches.isMobileNO(input)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("*手机号格式不正确");
            return;
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }
        phone = input;

        // Progress opens on start and closes on error or completion.
        HttpClient.getInstanceNew()
                .sendNewMobileCode(GlobalMethods.getUserId(this), phone)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        GlobalMethods.showProgress(UpdatePhoneNextActivity.this);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                        tvHint.setVisibility(View.VISIBLE);
                        // An ok response starts the countdown and shows the notice both as a toast
                        // and in the hint. Otherwise the hint carries the server message prefixed
                        // with "*".
                        if (baseResponse.isCodeOk()) {
                            downTimer.start();
                            ToastUtil.showToast(UpdatePhoneNextActivity.this, "验证码已发送");
                            tvHint.setText("*验证码已发送");
                        } else {
                            tvHint.setText("*" + baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UpdatePhoneNextActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        GlobalMethods.closeProgress(UpdatePhoneNextActivity.this);
                    }
                });
    }

    private void submit() {
        String code = etCode.getText().toString();
        // Only the code's emptiness is checked; the number comes from the phone field, not
        // etPhone.
        if (code.equals("")) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("*请输入验证码");
            return;
        } else {
            tvHint.setVisibility(View.INVISIBLE);
        }

        HttpClient.getInstanceNew()
                .changeNewMobile(GlobalMethods.getUserId(this), phone, code)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Success shows a toast and closes the screen; a refusal shows the server
                        // message as a toast and in the hint.
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showToast(UpdatePhoneNextActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(UpdatePhoneNextActivity.this, baseResponse.msg);
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText("*" + baseResponse.msg);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks, and onFinish is then called directly, which re-enables the
        // send-code view and restores its label.
        downTimer.cancel();
        downTimer.onFinish();
    }
}
