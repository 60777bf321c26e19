/*
 * Builds the input bar for posting a discussion comment or reply, with an edit box, an emotion
 * grid and a send button. Sending first passes validateInput, which checks for non-empty text and
 * a logged-in user. Authors then pick an identity in a popup, and submitReply hands the text to
 * BookDetailCommunityLogic. Results return as Handler messages, and 8002 broadcasts the chat
 * action and resets the box. A broadcast on the "frament_taolun" action switches the box into
 * reply mode by storing the target id and nickname. The fields must be set through newInstance
 * before onCreateView runs.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.KeyboardUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.ContentFormatter;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 讨论回复
 */
public class Fragment_Discussion_Send extends Fragment implements View.OnLayoutChangeListener {

    /**
     * Reassigned on every onCreateView; the handler, receivers and adapter all read it, so nothing
     * may use it before the first onCreateView.
     */
    private Activity activity;

    /**
     * Cached so the view, receiver and logic object are built only on the first onCreateView.
     */
    private View rootView;

    /*
     * UI
     */
    private ImageView emotionImageView;

    private ImageView sendImageView;

    private MyEditText replyEditText;

    private LinearLayout faceLinearLayout;

    private GridView taoluazhaoGridView;

    /**
     * The most recently built identity popup; null until an author first sends, and dismissed by
     * submitReply and onLayoutChange.
     */
    private PopupWindow rankPopup;

    private BookDetailCommunityLogic discuLogic;

    private ReplyReceiver replyReceiver;

    /**
     * View supplied by newInstance; its layout changes also reach onLayoutChange besides those of
     * rootView.
     */
    private View anchorView;

    /**
     * Whether the emotion panel is open; toggled by the emotion button and cleared once input
     * validates.
     */
    private boolean emotivage = false;

    private ContentFormatter emotionManager;

    /**
     * How many em01_N drawables loadEmotions looks up; also sizes emotionPath.
     */
    private int emotionCount = 25;

    /**
     * Tag text per grid position, e.g. index 0 holds "[EM01_1]", inserted into the box on tap.
     */
    private String[] emotionPath;

    private int screenHeight = 0;

    /**
     * A third of the display height, e.g. 640 on a 1920-pixel display; a layout growing by more
     * than this closes the identity popup.
     */
    private int keyboardVisibleThreshold = 0;

    /**
     * 评论-回复标志
     */
    private int disType = 0;

    /**
     * 回复评论人ID
     */
    private String replyDisId;

    /**
     * 回复评论人名称
     */
    private String replyNickName;
    /**
     * Captured from the layout in initViews so the 8002 message can restore it after a reply
     * clears the target.
     */
    private CharSequence defaultHint;

    /**
     * Sent with targetName as the discussion target in submitReply.
     */
    private String targetId;

    private String targetName;

    private UserManager userManager;

    /**
     * 0 or 1, sent as a string; also the radio child index preselected when the popup opens, and
     * reset to 0 for non-authors.
     */
    private int identity;

    /**
     * Receives results posted by BookDetailCommunityLogic, on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // -1001 shows a fixed network-error toast; -1002 shows msg.obj, so the sender must
                // put a String there.
                case -1001:
                    ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
                    break;
                case -1002:
                    String intMessage = (String) msg.obj;
                    ToastUtil.show(activity, intMessage);
                    break;
                // Clearing replyDisId turns the next send back into a plain comment, and the hint
                // returns to the layout default.
                case 8002:
                    activity.sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat"));
                    replyEditText.setText("");
                    replyDisId = null;
                    replyEditText.setHint(defaultHint);
                    KeyboardUtils.hideKeyboard(activity);
                    break;
            }
        }
    };

    /**
     * 接收回复评论消息的Receiver
     */
    private class ReplyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the reply target that submitReply later sends; if the nickName extra is
            // absent, string concatenation puts "null" into the hint.
            replyDisId = intent.getStringExtra("ReplyDisId");
            replyNickName = intent.getStringExtra("nickName");
            replyEditText.setHint("回复" + replyNickName + "：");
            KeyboardUtils.showKeyboard(activity, replyEditText);
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Looks the user up on each layout pass; nothing happens while logged out.
        UserManager userManager = UserManager.getInstance(activity);
        if (userManager.getUser() == null) {
            return;
        }
        boolean isAuthor = userManager.getUser().IsAuthor;
            /*
             * 布局增高超过阈值时(键盘收起),关闭头衔选择框
             */
        if (isAuthor
                && (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardVisibleThreshold)) {
            if (rankPopup != null) {
                rankPopup.dismiss();
            }

        }

    }

    /**
     * @param disType  回复的类型
     * @param bookId   回复的ID
     * @param bookName 回复的书籍名称
     * @param view     需要监听布局变化的View
     */
    public static Fragment_Discussion_Send newInstance(int disType, String bookId, String bookName, View view) {

        Fragment_Discussion_Send fragment = new Fragment_Discussion_Send();

        fragment.disType = disType;
        fragment.targetId = bookId;
        fragment.targetName = bookName;
        fragment.anchorView = view;

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added to the anchor in initViews.
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(this);
        }
        // Exceptions from unregistering are ignored so destruction continues.
        try {
            if (replyReceiver != null) {
                this.getActivity().unregisterReceiver(replyReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        // On later calls the cached view is detached from its old parent first, because a view
        // that still has a parent cannot be added to a new one.
        if (rootView == null) {
            replyReceiver = new ReplyReceiver();
            activity.registerReceiver(replyReceiver, new IntentFilter(
                    "com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun"));

            rootView = inflater.inflate(R.layout.taolun_send_fragment, null);

            userManager = UserManager.getInstance(activity);
            // init must run before getInstance returns a usable formatter.
            ContentFormatter.init(activity);
            emotionManager = ContentFormatter.getInstance();
            // Allocated before initViews because loadEmotions fills it by index.
            emotionPath = new String[emotionCount];
            initViews();

            // Passing the handler is how submission results reach handleMessage.
            discuLogic = new BookDetailCommunityLogic(activity, handler);
            rootView.addOnLayoutChangeListener(this);
            screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
            keyboardVisibleThreshold = screenHeight / 3;
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        if (rootView != null) {
            emotionImageView = (ImageView) rootView.findViewById(R.id.taolun_emotion_img);
            sendImageView = (ImageView) rootView.findViewById(R.id.taolun_send_img);
            sendImageView.setFocusable(true);
            replyEditText = (MyEditText) rootView.findViewById(R.id.taolun_edittext);
            defaultHint = replyEditText.getHint();
            faceLinearLayout = (LinearLayout) rootView.findViewById(R.id.emotion__LinearLayout);
            taoluazhaoGridView = (GridView) rootView.findViewById(R.id.taolao_gridview);

            emotionImageView.setOnClickListener(clickListener);
            sendImageView.setOnClickListener(clickListener);
            replyEditText.setOnEditorActionListener(editorActionListener);
            EmotionAdapter emotionAdapter = new EmotionAdapter(loadEmotions());
            taoluazhaoGridView.setAdapter(emotionAdapter);
            taoluazhaoGridView.setOnItemClickListener(onItemClickListener);
            //添加布局改变监听
            if (anchorView != null) {
                anchorView.addOnLayoutChangeListener(this);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private List<Integer> loadEmotions() {
        List<Integer> emotions = new ArrayList<Integer>();
        try {
            for (int i = 0; i < emotionCount; i++) {
                Class clazz = R.drawable.class;
                String name = "em01_" + (i + 1);
                Field field = clazz.getDeclaredField(name);
                if (field != null) {
                    int id = field.getInt(null);
                    emotions.add(id);
                    if (emotionPath == null) {
                        emotionPath = new String[emotionCount];
                    }
                    // E.g. i = 2 gives "[EM01_3]".
                    emotionPath[i] = "[" + name.toUpperCase() + "]";
                }
            }

        } catch (Exception e) {
        }
        return emotions;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A trailing space separates consecutive tags.
            insertText(replyEditText, emotionPath[position] + " ");
        }
    };

    private class EmotionAdapter extends BaseAdapter {

        /**
         * Field initializer reads activity, so the adapter may only be built after onCreateView
         * has set it; the array needs at least one entry per emotion.
         */
        String[] emotionDescArray = activity.getResources().getStringArray(R.array.emotion_desc);

        List<Integer> emotions;

        public EmotionAdapter(List<Integer> emotions) {
            this.emotions = emotions;
        }

        @Override
        public int getCount() {
            return this.emotions.size();
        }

        @Override
        public Object getItem(int position) {
            return this.emotions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int resId = (Integer) getItem(position);
            ImageView emotionImageView;
            // Reuses the recycled cell when the grid supplies one.
            if (convertView == null) {
                emotionImageView = new ImageView(activity);
            } else {
                emotionImageView = (ImageView) convertView;
            }
            emotionImageView.setImageResource(resId);
            emotionImageView.setContentDescription(emotionDescArray[position]);
            emotionImageView.setPadding(10, 10, 10, 10);
            return emotionImageView;
        }

    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The keyboard send action goes straight to submitReply, skipping the author popup and
            // reusing the current identity.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitReply();
                handled = true;
            }
            return handled;
        }
    };

    private int getCursorPosition(EditText editText) {
        return editText.getSelectionStart();
    }

    private void insertText(EditText editText, String text) {
        // Inserts at the cursor and reformats the whole text through the formatter. The cursor
        // then moves to the end even when the insertion was mid-text.
        editText.getText().insert(getCursorPosition(editText), text);
        CharSequence spannableString = emotionManager.format(editText.getText());
        editText.setText(spannableString);
        Spannable spanText = (Spannable) editText.getText();
        Selection.setSelection(spanText, spanText.length());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opening the panel hides the keyboard; closing it does not reopen the keyboard.
                case R.id.taolun_emotion_img:
                    /*
                     * 显示表情时，需要将键盘关闭
                     */
                    emotivage = !emotivage;
                    faceLinearLayout.setVisibility(emotivage ? View.VISIBLE : View.GONE);
                    if (emotivage) {
                        KeyboardUtils.hideKeyboard(activity);
                    }
                    break;
                case R.id.taolun_send_img:
                    // On the popup path validation runs again inside submitReply after an identity
                    // is chosen.
                    if (validateInput()) {
                        sendContent();
                    }
                    break;
            }
        }
    };

    private boolean validateInput() {
        // 判断非空
        if (TextUtils.isEmpty(replyEditText.getText().toString())) {
            if (disType == 1) {
                ToastUtil.show(activity, "请输入评论内容！");
            } else {
                ToastUtil.show(activity, "请输入消息内容！");
            }

            return false;
        }

        // 账户验证,如果没有登录，跳到登录页面
        if (userManager.getUser() == null) {
            goToLogin();
            return false;
        }
        faceLinearLayout.setVisibility(View.GONE);
        emotivage = false;
        return true;
    }

    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(activity, TXZ_Login_Activity.class);
        activity.startActivity(intent);
    }

    /**
     * 发送评论
     */
    private void sendContent() {
        // getUser is non-null here because validateInput has just checked it.
        if (UserManager.getInstance(activity).getUser().IsAuthor) {// 作者，弹出选择头衔框
            showRankPopup();
        } else {// 普通读者
            identity = 0;
            submitReply();
        }
    }

    /**
     * 1.弹出作者在发表评论时显示的popupWindow <br/>
     * 2.显示所有的作者身份类型
     */
    private void showRankPopup() {

        // Each call inflates a fresh popup; the radio child at index identity is preselected, so
        // identity must be 0 or 1.
        View rankpopup = LayoutInflater.from(activity).inflate(R.layout.popwindow_setauthor_layout, null);
        RadioGroup rankRadioGroup = (RadioGroup) rankpopup.findViewById(R.id.rank_select_rg);
        RadioButton askradiobtn = (RadioButton) rankRadioGroup.getChildAt(identity);
        askradiobtn.setChecked(true);
        rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.reader:
                        identity = 0;
                        break;
                    case R.id.author:
                        identity = 1;
                        break;
                }
            }
        });
        // A radio button toggles its checked state before its click listener runs, so identity is
        // already updated when submitReply is called.
        rankRadioGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
        rankRadioGroup.getChildAt(1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitReply();
            }
        });

        // Focusable and outside-touchable, so tapping elsewhere dismisses it.
        rankPopup = new PopupWindow(rankpopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);// 点击外边可以取消
        // 此行代码是为了点击屏幕其他地方取消popupWindow
        rankPopup.setTouchable(true);
        rankPopup.setOutsideTouchable(true);
        rankPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup normally.
                return false;
            }
        });
        rankPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rank_img_pop));

        int[] location = new int[2];
        sendImageView.getLocationInWindow(location);

        // Placed one icon width left and two icon heights above the send icon, e.g. an 80x60 icon
        // at (900,1700) puts it at (820,1580).
        rankPopup.showAtLocation(sendImageView, Gravity.NO_GRAVITY, location[0] - sendImageView.getWidth(),
                location[1] - sendImageView.getHeight() * 2);
    }

    private void submitReply() {
        // Dismissed first so the popup closes even when validation then fails.
        if (rankPopup != null) {
            rankPopup.dismiss();
        }
        if (validateInput()) {
            CommonHelper.showLoadingDialog(activity);

            // replyDisId is null for a plain comment and set after a reply broadcast; disType and
            // identity travel as strings.
            discuLogic.submitDiscussion("" + disType, replyDisId, userManager.getUser().UserId, targetId, targetName,
                    identity + "", replyEditText.getText().toString());
        }
    }
}
