/*
 * Runs the phone-number sign-up screen: the user requests an SMS code, fills in a nickname, the
 * password twice and the code, agrees to the terms, and the form is sent to the server. Sending a
 * code first checks the number locally, then disables the send button and starts a 60-second
 * countdown before the request goes out; an error on that request cancels the countdown and
 * re-enables the button. Submitting checks the fields in order, then shows a progress overlay
 * during the register call. On success it posts the phone and password on the event bus, returns
 * RESULT_OK to its caller and closes.
 */
package com.soltedex.reader.module.txz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.InputMethodUtils;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.UserRegisterSuccessEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;

    @BindView(R.id.activity_register_nickName_input)
    EditText mNickNameInput;
    @BindView(R.id.activity_register_phoneNumber_input)
    EditText mPhoneNumberInput;
    @BindView(R.id.activity_register_password_input)
    EditText mPasswordInput;
    @BindView(R.id.activity_register_password_repeat_input)
    EditText mPasswordRepeatInput;
    @BindView(R.id.activity_register_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.activity_register_checkCode_input)
    EditText mCheckCodeInput;
    @BindView(R.id.activity_register_sendCode_btn)
    TextView mSendCodeBtn;
    @BindView(R.id.activity_register_checkBox)
    CheckBox mCheckBox;
    @BindView(R.id.activity_register_clause_text)
    TextView mClauseText;
    //倒计时
    private CountDownTimer timer;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * A null value also selects the step-one title in onCreate, and it is passed as-is to
     * userRegister.
     */
    private String mOpenId = null; //三方登录用户openiod 为空则进入原来的注册流程

    /**
     * 倒数的全局总时间
     */
    private final int COUNT_TIME = 1000 * 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, so mOpenId is null both then and
        // when reading the intent throws.
        try{
            mOpenId = getIntent().getStringExtra("THIRD_LOGIN_PLATFORM_OPENID");
        }catch (Exception e){
            mOpenId = null;
        }

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        if(mOpenId == null){
            toolbarTitleCenterTv.setText(R.string.txz_register_title_step1);
        }else{
            toolbarTitleCenterTv.setText(R.string.txz_register_title);
        }

        mSendCodeBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //判断手机号码是否为空
                String mobile = mPhoneNumberInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShortToast("手机号不能为空");
                    return;
                }

                //调用校验手机号码格式的方法
                if (!StringUtils.isMobileNum(mobile)) {
                    ToastUtil.showShortToast("手机号格式错误");
                    return;
                }

                //获取验证码后，无论请求是否成功，都在这开始倒计时
                mSendCodeBtn.setEnabled(false);

                // Each accepted tap creates a new timer in the field. While it runs the button
                // stays disabled, so a second one cannot start until onFinish re-enables it. Each
                // tick shows whole seconds left: 42500 ms remaining gives 42500 / 1000 = 42 and
                // the text 42秒.
                timer = new CountDownTimer(COUNT_TIME, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mSendCodeBtn.setText(millisUntilFinished / 1000 + "秒");
                    }

                    public void onFinish() {
                        mSendCodeBtn.setEnabled(true);
                        mSendCodeBtn.setText("发送验证码");
                    }
                };
                timer.start();

                // The code request goes out only after the countdown has started. A reply that
                // fails isCodeOk just shows the server's msg and leaves the countdown running.
                HttpClient.getInstanceNew().getRegisterMobileCode("register", mobile)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                if (baseResponse.isCodeOk()) {
                                    ToastUtil.showShortToast("验证码已经发送！");
                                } else {
                                    ToastUtil.showShortToast(baseResponse.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                //出错后立即取消倒计时，恢复按钮为发送状态
                                if (timer != null) {
                                    timer.cancel();
                                    timer.onFinish();
                                }
                            }
                        });
            }
        });

        mConfirmBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doRegister();
            }
        });

        String fullText = getString(R.string.register_checkbox_text);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        // Two separate span objects are needed, because setting the same span object a second time
        // moves it rather than adding a copy.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#c56561"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#c56561"));
        // Both phrases must occur in register_checkbox_text: indexOf returns -1 for a missing one,
        // and a negative start makes setSpan throw. With INCLUSIVE_EXCLUSIVE, text inserted at the
        // start of a phrase takes the colour but text appended after it does not.
        spannableStringBuilder.setSpan(colorSpan1, fullText.indexOf("免责声明"), fullText.indexOf("免责声明") + "免责声明".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, fullText.indexOf("会员条款"), fullText.indexOf("会员条款") + "会员条款".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mClauseText.setText(spannableStringBuilder);

        mClauseText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A tap anywhere in the clause text opens JumpToXieyi with argument 1; the two
                // coloured phrases are not separate links.
                JumpLogic.JumpToXieyi(getContext(), 1);
            }
        });

    }


    /**
     * Checks in a fixed order: phone present, phone format, code, password, password match,
     * nickname, then agreement. It returns at the first failure, so each tap shows at most one
     * toast. Inputs are trimmed, so a password of only spaces counts as empty and surrounding
     * spaces never reach the server.
     */
    private void doRegister() {
        String phoneNumber = mPhoneNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortToast("手机号不能为空！");
            return;
        }
        //调用校验手机号码格式的方法
        if (!StringUtils.isMobileNum(phoneNumber)) {
            ToastUtil.showShortToast("手机号格式错误！");
            return;
        }

        String checkCode = mCheckCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showShortToast("验证码不能为空！");
            return;
        }

        String password = mPasswordInput.getText().toString().trim();
        String repeatPwd = mPasswordRepeatInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("密码不能为空！");
            return;
        }
        if (!password.equals(repeatPwd)) {
            ToastUtil.showShortToast("两次密码不一致！");
            return;
        }

        String nickName = mNickNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showShortToast("用户昵称不能为空！");
            return;
        }

        if (!mCheckBox.isChecked()) {
            ToastUtil.showShortToast("请同意免责声明和会员条款");
            return;
        }

        // The overlay is hidden again in both onError and onNext, so it stays visible only while
        // the request is pending.
        InputMethodUtils.hideKeyboard(UserRegisterActivity.this);
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().userRegister(phoneNumber, password, nickName, checkCode, mOpenId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<Personal_Info_Response>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Personal_Info_Response baseResponse) {
                        super.onNext(baseResponse);
                        commonMaterialProgressLayout.setVisibility(View.GONE);

                        if (baseResponse.isCodeOk()) {
                            // Subscribers of UserRegisterSuccessEvent receive the phone number and
                            // password as entered here. setResult before finish hands the opener
                            // RESULT_OK with an empty intent.
                            EventBus.getDefault().post(new UserRegisterSuccessEvent(phoneNumber, password));
                            ToastUtil.showShortToast("注册成功！");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating mSendCodeBtn after the activity is gone;
        // timer is still null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
