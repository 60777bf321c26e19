/*
 * Lets a logged-in user register as an author by entering a pen name, phone number and SMS code,
 * requesting the code behind a 60-second resend lock, and submitting after ticking the agreement
 * box. onCreate binds the views, sets up the toolbar, and wires the agreement link, the send-code
 * button and the confirm button. The confirm button runs checkUserInfo, which validates the input
 * in order and calls the register API. A successful response marks the cached user as an author
 * and calls change2NotesLayout, which swaps the form for a notes panel filled by a second request.
 * The timer and the three subscriber fields are shared with onDestroy, which cancels whatever was
 * started.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.model.SimpleResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.net.HttpClient;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 注册成为作者界面
 */

public class RegisterAuthorActivity extends KanaBaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and cleared by the
     * binding's unbind, and they stay null until binding runs.
     */
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //填入笔名
    @BindView(R.id.activity_register_author_register_penName)
    EditText inputPenName;
    //输入手机号码
    @BindView(R.id.activity_register_author_register_input_phoneNumber)
    EditText inputPhoneNumber;
    //输入验证码
    @BindView(R.id.activity_register_author_register_input_phoneCode)
    EditText inputPhoneCode;
    //获取手机验证码
    @BindView(R.id.activity_register_author_register_getPhoneCode_btn)
    TextView getPhoneCodeBtn;
    //成为作者按钮
    @BindView(R.id.activity_register_author_register_confirm_btn)
    TextView mRegisterConfirmBtn;
    //复选框
    @BindView(R.id.activity_register_author_register_checkBox)
    AppCompatCheckBox mCheckBox;
    //投稿协议
    @BindView(R.id.activity_register_author_register_user_agreement_tv)
    TextView mUserAgreementTv;
    //注册成为作者layout
    @BindView(R.id.activity_register_author_register_layout)
    AutoLinearLayout mRegisterLayout;
    //注册成为作者笔记layout
    @BindView(R.id.activity_register_author_notes_layout)
    AutoLinearLayout mNotesLayout;
    //注册成为作者笔记内容
    @BindView(R.id.activity_register_author_notes_content_tv)
    TextView mNotesContent;
    //注册成为作者笔记确认按钮
    @BindView(R.id.activity_register_author_notes_confirm_btn)
    TextView mNotesConfirmBtn;
    //Toolbar关闭按钮
    @BindView(R.id.common_toolbar_left_tv)
    TextView mToolbarCloseBtn;
    //获取验证码60秒计时器
    private CountDownTimer timer;
    //60s时间常量
    private static final int COUNT_TIME = 60000;
    //网络请求
    private SimpleSubscriber netSubscriber = null;
    //验证码请求
    private SimpleSubscriber codeSubscriber = null;
    //笔记请求
    private SimpleSubscriber notesSubscriber = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_author);
        // Binding must come before initActionBar and the listener setup below, because both
        // dereference the bound fields.
        ButterKnife.bind(this);
        initActionBar();
//        投稿协议下划线以及跳转
        mUserAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mUserAgreementTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
//                投稿协议网页
                bundle.putString("url", getString(R.string.URL_authorAgreement));
                // Opens WebActivity with the agreement address stored under the key "url".
                startActivity(WebActivity.class, bundle);
            }
        });
//      注册成为作者
        mRegisterConfirmBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkUserInfo();
            }
        });
        getPhoneCodeBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
//                获取手机号
                String phoneNumber = inputPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShortToast("手机号不能为空");
                    return;
                }
                if (!StringUtils.isMobileNum(phoneNumber)) {
                    ToastUtil.showShortToast("手机号格式错误");
                    return;
                }

                // The button stays disabled until the countdown finishes or the request fails,
                // which blocks repeat code requests within the 60 seconds.
                getPhoneCodeBtn.setEnabled(false);
                // Cancelling any earlier timer keeps two countdowns from writing to the same
                // label.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountDownTimer(COUNT_TIME, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division gives whole seconds, so a first tick near 60000 ms
                        // shows 60 or 59 and a tick at 1500 ms shows 1.
                        getPhoneCodeBtn.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        getPhoneCodeBtn.setEnabled(true);
                        getPhoneCodeBtn.setText("发送验证码");
                    }
                };
                timer.start();
                //发送成为作者验证码
                HttpClient.getInstanceNew().registerAuthorSendPhoneCode(StringUtils.toLong(phoneNumber))
                        .compose(TransformUtils.<SimpleResponse>defaultSchedulers())
                        .subscribe(codeSubscriber = new SimpleSubscriber<SimpleResponse>() {
                            @Override
                            public void onNext(SimpleResponse response) {
                                super.onNext(response);
                                // When the server rejects the request, its message is shown and
                                // the button is re-enabled so the user can retry.
                                if (response.isCodeOk()) {
                                    ToastUtil.showShortToast("验证码发送成功");
                                } else {
                                    ToastUtil.showShortToast(response.msg);
                                    getPhoneCodeBtn.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getPhoneCodeBtn.setEnabled(true);
                                ToastUtil.showShortToast("验证码获取失败，请稍候再试");
                            }
                        });
            }
        });


    }

    private void initActionBar() {
//        设置toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
//        初始化标题
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("注册成为作者");

        // The left toolbar text works as a close control that finishes the activity.
        mToolbarCloseBtn.setVisibility(View.VISIBLE);
        mToolbarCloseBtn.setText("关闭");
        mToolbarCloseBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    //    检测用户信息
    private void checkUserInfo() {
        // Checks run in a fixed order and stop at the first failure, showing a toast and focusing
        // the field at fault; a failed checkbox check only shows a toast. The request is sent only
        // when every check passes.
        String penName = inputPenName.getText().toString().trim();
        if (TextUtils.isEmpty(penName)) {
            ToastUtil.showShortToast("笔名不能为空");
            inputPenName.requestFocus();
            return;
        }
        // Accepts a StringUtils.getLength result from 4 to 12 inclusive, so a result of 3 or 13 is
        // rejected.
        if (StringUtils.getLength(penName) > 12 || StringUtils.getLength(penName) < 4) {
            ToastUtil.showShortToast("笔名长度为2-6位中文");
            inputPenName.requestFocus();
            return;
        }
        String phoneNumber = inputPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            inputPhoneNumber.requestFocus();
            ToastUtil.showShortToast("手机号不能为空");
            return;
        }
        if (!StringUtils.isMobileNum(phoneNumber)) {
            inputPhoneNumber.requestFocus();
            ToastUtil.showShortToast("手机号格式错误");
            return;
        }
        String phoneCode = inputPhoneCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneCode)) {
            inputPhoneCode.requestFocus();
            ToastUtil.showShortToast("手机验证码不能为空");
            return;
        }
        if (!mCheckBox.isChecked()) {
            ToastUtil.showShortToast("请先同意投稿协议");
            return;
        }
        // Disabling the button blocks a second submission while the request is in flight, and
        // every outcome below re-enables it.
        mRegisterConfirmBtn.setEnabled(false);
        // Phone number and user id go through StringUtils.toLong and the code through
        // StringUtils.toInt with 0 as its fallback argument; the user id is read from the cached
        // login entity.
        HttpClient.getInstanceNew().registerAuthor(StringUtils.toLong(phoneNumber),
                StringUtils.toLong(AppSP.getInstance(this).getLoginUserEntity().UserId),
                StringUtils.toInt(phoneCode, 0), penName)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(netSubscriber = new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            ToastUtil.showShortToast("注册成功");
//                            更新本地保存的用户信息为作者
                            Personal_Info_Entity userEntity = AppSP.getInstance(RegisterAuthorActivity.this).getLoginUserEntity();
                            userEntity.IsAuthor = true;
                            AppSP.getInstance(RegisterAuthorActivity.this).setLoginUserEntity(userEntity);
                            // The panel switches only on success, and a rejected request leaves
                            // the form in place for correction.
                            change2NotesLayout();
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                        mRegisterConfirmBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRegisterConfirmBtn.setEnabled(true);
                        ToastUtil.showShortToast("注册失败，请稍候再试");
                    }
                });
    }

    //    解析笔记
    private String parseNoteString(String noteStr) {
        //替换p标签
        noteStr = noteStr.replaceAll("<p>", "");
        // After both replacements, "<p>Hi</p>" becomes "Hi"; the escaped slash in the pattern
        // still matches a plain "/", and other tags are left untouched.
        noteStr = noteStr.replaceAll("<\\/p>", "");
        // Prepends a fixed run of spaces, so the returned text always starts with that indent.
        StringBuffer sb = new StringBuffer("                 " + noteStr);
        return sb.toString();
    }

    /**
     * Runs only after a successful registration: it hides the form, shows the notes panel, loads
     * that panel's text from getAuthorNotes, and sets the notes confirm button to close the
     * screen.
     */
    private void change2NotesLayout() {
        mNotesLayout.setVisibility(View.VISIBLE);
        mRegisterLayout.setVisibility(View.GONE);
//        获取笔记内容
        HttpClient.getInstanceNew().getAuthorNotes()
                .compose(TransformUtils.<SimpleResponse>defaultSchedulers())
                .subscribe(notesSubscriber = new SimpleSubscriber<SimpleResponse>() {
                    @Override
                    public void onNext(SimpleResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            // The data string has its paragraph tags stripped by parseNoteString
                            // before it is shown.
                            mNotesContent.setText(parseNoteString(response.getData()));

                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Apart from the base handling, an error leaves the notes text unchanged
                        // and shows no toast.
                        super.onError(e);
                    }
                });
//        确认按钮
        mNotesConfirmBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Each field is null-checked because the timer or a given request may never have been
        // started.
        super.onDestroy();
        // An exception from any cancel is printed and skips the cancels after it.
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (netSubscriber != null) {
                netSubscriber.CancelSubscriber();
            }
            if (codeSubscriber != null) {
                codeSubscriber.CancelSubscriber();
            }
            if (notesSubscriber != null) {
                notesSubscriber.CancelSubscriber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
