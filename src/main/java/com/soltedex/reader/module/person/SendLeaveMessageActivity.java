/*
 * Lets the user write a message to another user's page, check its length and send it. The target
 * user id comes from the intent extras and falls back to the logged-in user's own id. Tapping the
 * confirm button checks the text and opens a dialog to choose author or reader role, and only that
 * choice triggers the network request. A keyboard listener and the emoji button together decide
 * where the emoji panel sits and whether it shows, and a text watcher keeps the length counter
 * current.
 */
package com.soltedex.reader.module.person;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

/**
 * @Msg 发表留言页面
 */
public class SendLeaveMessageActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.send_leave_message_input_ed)
    EditText mInputEd;
    @BindView(R.id.send_leave_message_content_text_count)
    TextView mContentTextCount;
    @BindView(R.id.send_leave_message_emoji_btn)
    ImageView mEmojiBtn;
    @BindView(R.id.send_leave_message_emoji_layout)
    LinearLayout mEmojiLayout;
    @BindView(R.id.send_leave_message_emoji_content)
    FrameLayout mEmojiContent;
    @BindView(R.id.send_leave_message_keyboard_layout)
    KeyboardLayout sendLeaveMessageKeyboardLayout;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Bottom margin given to the emoji layout while the keyboard is open; it starts at 400 and is
     * replaced by each height the keyboard listener reports.
     */
    private int DEFAULT_KEYBOARD_HEIGHT = 400;

    /**
     * Measured with StringUtils.getGBKStringLength rather than String.length, both on submit and
     * in the live counter.
     */
    private final int MAX_TEXT_LENGTH = 200; // 留言最大字符数
    private String otherUserId = ""; // 留言对象的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_leave_message);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // With no extras, or extras without this key, the message goes to the logged-in user's own
        // id.
        otherUserId = extras != null
                ? extras.getString("key_personal_userid", GlobalMethods.getUserId(getContext()))
                : GlobalMethods.getUserId(getContext());

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("编辑留言");

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("确定");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The empty check uses the plain Java length, while the over-limit check uses the
                // GBK length from StringUtils.
                if (mInputEd.getText().toString().length() == 0) {
                    ToastUtil.showShortToast("内容不能为空");
                } else if (StringUtils.getGBKStringLength(mInputEd.getText().toString()) > MAX_TEXT_LENGTH) {
                    ToastUtil.showShortToast("留言内容过长");
                } else {
                    // Nothing is sent until a role is picked in the dialog; true (author) is sent
                    // as "1" and false (reader) as "0".
                    new DialogSelectAuthorOrReader(SendLeaveMessageActivity.this)
                            .setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                                @Override
                                public void onClick(boolean type) {
                                    // type 是否为作者身份 true-作者/false-读者
                                    sendMessage(type ? "1" : "0");
                                }
                            }).show();
                }
            }
        });
        sendLeaveMessageKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // On API level 18 and below the listener does nothing, so the emoji layout's
                // margin is never changed there.
                if (Build.VERSION.SDK_INT > 18) {
                    if (isActive) {
                        // Opening the keyboard hides the emoji panel so the two never show at
                        // once, and lifts the emoji layout by the keyboard height. Closing the
                        // keyboard drops the margin back to 0.
                        mEmojiContent.setVisibility(View.GONE);
                        if (DEFAULT_KEYBOARD_HEIGHT != keyboardHeight) {
                            DEFAULT_KEYBOARD_HEIGHT = keyboardHeight;
                        }
                        initSettingLayoutHeight(DEFAULT_KEYBOARD_HEIGHT);
                    } else {
                        initSettingLayoutHeight(0);
                    }
                }
            }
        });

        // The emoji fragment comes from the shared factory at index 1 and replaces whatever is in
        // the emoji frame.
        EmotiomComplateFragment emotiomComplateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.send_leave_message_emoji_content, emotiomComplateFragment).commit();

        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        // Links the shared emoji click manager to this input field.
        globalOnItemClickManager.attachToEditText(mInputEd);

        mEmojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so showing the panel does not leave both on
                // screen; a second tap hides the panel again.
                TDevice.hideSoftKeyboard(mInputEd);
                if (mEmojiContent.getVisibility() == View.VISIBLE) {
                    mEmojiContent.setVisibility(View.GONE);
                } else {
                    mEmojiContent.setVisibility(View.VISIBLE);
                }
            }
        });

        mInputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int s_len = StringUtils.getGBKStringLength(s.toString());
                // The literal 200 must match MAX_TEXT_LENGTH: a GBK length of 201 turns the
                // counter red, while 200 stays grey and can still be sent.
                if (s_len > 200) {
                    mContentTextCount.setTextColor(Color.parseColor("#ff5a54"));
                } else {
                    mContentTextCount.setTextColor(Color.parseColor("#999999"));
                }
                mContentTextCount.setText(s_len + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置 表情和其他设置 view 的位置
     *
     * @param height
     */
    private void initSettingLayoutHeight(int height) {
        // The cast assumes the emoji layout's parent is a LinearLayout; the left, top and right
        // margins are reset to 0 along with the bottom.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mEmojiLayout.getLayoutParams();
        linearParams.setMargins(0, 0, 0, height);
        mEmojiLayout.setLayoutParams(linearParams);
    }

    /**
     * 留言
     */
    private void sendMessage(String wakeupRole) {

        // The progress overlay stays up until onNext or onError hides it. The request sends the
        // sender id, the target id, the role, the raw text and two fixed "0" values.
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().sendLeaveMessage(
                GlobalMethods.getUserId(getContext()),
                otherUserId,
                wakeupRole,
                mInputEd.getText().toString(),
                "0",
                "0"
        ).compose(TransformUtils.<BaseResponse>defaultSchedulers()).subscribe(
                new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        // Only a response with an OK code closes the screen; otherwise the
                        // server's message is shown and the text stays, so the user can send
                        // again.
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showShortToast("发表成功");
                            finish();
                        } else {
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the overlay is hidden here; any other handling is left
                        // to SimpleSubscriber.
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                }
        );

    }

}
