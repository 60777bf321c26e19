/*
 * Lets a user write a forum post with a title and a body, add emoticons to the body from a grid,
 * and submit it by POST. initViews injects the views, builds the emoticon grid from drawables
 * found by reflection, and sets up the discard-confirmation popup; initData reads the post type
 * from the launching intent. Publishing checks the lengths, then sendTieZi posts, shows progress,
 * and on success broadcasts and closes. Pressing back while the body holds text opens the popup
 * instead of leaving.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.CheckEmojiUtil;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Activity_BBS_Send extends BaseActivity {
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mPublish;
    @ViewInject(R.id.tiezi_send_title)
    private CheckEmojiUtil title_EditText;
    @ViewInject(R.id.tiezi_send_content)
    private MyEditText content_EditText;
    @ViewInject(R.id.tiezi_send_gridview)
    private GridView emotions;
    @ViewInject(R.id.emotion_img)
    private ImageView emotion;
    @ViewInject(R.id.tiezi_emotion__LinearLayout)
    private LinearLayout mLinearLayout;
    @ViewInject(R.id.titleNums)
    private TextView titleNums;
    /**
     * Turns emoticon codes in the body text into rendered images; its instance comes from the
     * static init and getInstance pair.
     */
    private SmileyParser mSmileyParser;
    /**
     * Emoticon codes, indexed in step with the adapter's drawable list, so a grid position picks
     * the matching code.
     */
    private String[] mShowText;

    /**
     * Sent to the server as the post's "type" field.
     */
    private int mType;

    private View popView3;
    private PopupWindow pop3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Must run before any injected view field is touched, or those fields are still null.
        ViewUtils.inject(this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mPublish.setVisibility(View.VISIBLE);
        mTitle.setText("发帖");
        mPublish.setText("发表");
        mPublish.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
        title_EditText.addTextChangedListener(textWatcher);
        // Sized for the 25 emoticons that getAllEmotions tries to load.
        mShowText = new String[25];
        // init has to come before getInstance so the parser is set up with this activity.
        SmileyParser.init(Activity_BBS_Send.this);
        mSmileyParser = SmileyParser.getInstance();
        // Builds the popup ahead of time, because showPop3 uses popView3 and pop3 without creating
        // them.
        initPopwindow3();

        // The adapter needs getAllEmotions to finish first, since that call also fills mShowText,
        // which the item click listener reads.
        GridViewAdapter adapter = new GridViewAdapter(getAllEmotions());
        emotions.setAdapter(adapter);
        emotions.setOnItemClickListener(mItemClickListen);

        mPublish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Needs content of 15+ chars and a title of 5+;
                                            // lengths count every char, with no trimming.
                                            if (content_EditText.getText().toString().length() >= 15 && title_EditText.getText().toString().length() > 4) {//输入是否正确？
                                                sendTieZi();
                                            } else {
                                                // The message appends the current title text after
                                                // the rule.
                                                ToastUtil.showToast(Activity_BBS_Send.this, "标题不能少于5个字，内容不能少于15个字" + title_EditText.getText().toString());
                                            }
                                        }
                                    }

        );


    }

    @Override
    protected void initData() {
        // Defaults to 1 when the launching intent carries no "mType" extra.
        mType = getIntent().getIntExtra("mType", 1);

    }

    @OnClick({R.id.emotion_img, R.id.GoBack__ImageButton})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.emotion_img://表情点击事件
                // Emoticons may only go into the body, so a focused title blocks the panel.
                if (title_EditText.isFocused()) {
                    ToastUtil.showToast(Activity_BBS_Send.this, "标题不能插入表情~");
                } else {
                    if (mLinearLayout.getVisibility() == View.GONE) {
                        mLinearLayout.setVisibility(View.VISIBLE);
                        // Hides the soft keyboard when the panel opens so the two do not cover
                        // each other; closing the panel leaves the keyboard as it is.
                        InputMethodUtils.hideKeyboard(Activity_BBS_Send.this);
                    } else {
                        mLinearLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.GoBack__ImageButton://返回按钮点击
                // Only the body is checked here; a filled-in title with an empty body still leaves
                // without asking.
                if (!TextUtils.isEmpty(content_EditText.getText().toString())) {
                    showPop3("是否放弃本次编辑？\n");
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 输入框字数统计
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() < 5)
                titleNums.setTextColor(getResources().getColor(R.color.red));
            else
                titleNums.setTextColor(getResources().getColor(R.color.bookshelf_volume_unfinished_color));
            titleNums.setText(s.length() + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 插入表情
     */
    private AdapterView.OnItemClickListener mItemClickListen = new AdapterView.OnItemClickListener() {
        // Inserts the code for the tapped emoticon plus a trailing space at the cursor; the space
        // separates it from the text that follows.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            insertText(content_EditText, mShowText[position] + " ");
        }

    };

    /**
     * 请求所有的表情资源集合
     *
     * @return
     */
    private List<Integer> getAllEmotions() {
        List<Integer> list = new ArrayList<Integer>();
        int result = -1;
        Class<R.drawable> rDrawable = R.drawable.class;
        for (int i = 0; i < 25; i++) {
            try {
                String str = "em01_" + (i + 1);
                Field field = rDrawable.getDeclaredField(str);
                if (field != null) {
                    result = field.getInt(null);
                    list.add(result);
                    if (mShowText == null) {
                        mShowText = new String[25];
                    }
                    mShowText[i] = "[" + str.toUpperCase() + "]";
                }
            } catch (Exception e) {
                break;
            }
        }
        return list;
    }

    /**
     * 得到光标的位置
     *
     * @param mNewFootPrintEditText
     * @return
     */
    private int getEditTextCursorIndex(EditText mNewFootPrintEditText) {
        return mNewFootPrintEditText.getSelectionStart();
    }

    /**
     * 在光标开始处插入文字。
     *
     * @param mNewFootPrintEditText
     * @param it
     */
    private void insertText(EditText mNewFootPrintEditText, String it) {
        mNewFootPrintEditText.getText().insert(getEditTextCursorIndex(mNewFootPrintEditText), it);
        CharSequence c = mSmileyParser.strToSmiley1(mNewFootPrintEditText.getText());
        mNewFootPrintEditText.setText(c);
        Editable mEditable = mNewFootPrintEditText.getText();
        Selection.setSelection(mEditable, mEditable.length());
    }

    /**
     * 文本发布
     */
    private void sendTieZi() {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("userId", AppSP.getInstance(Activity_BBS_Send.this).getLoginUserEntity().UserId);
        params.addBodyParameter("type", mType + "");
        params.addBodyParameter("title", title_EditText.getText().toString());
        params.addBodyParameter("content", content_EditText.getText().toString());
        params.addBodyParameter("isAuthor", "0");
        GlobalMethods.addDeviceInfo(Activity_BBS_Send.this, params, true);
        SyncUtil.getInstance().send(Urls.SOCIETY_SEND_JG_TIEZI,
                BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed in both onSuccess and
                        // onFailure.
                        GlobalMethods.showProgress(Activity_BBS_Send.this);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        GlobalMethods.closeProgress(Activity_BBS_Send.this);
                        if (response != null && response.isCodeOk()) {
                            ToastUtil.showToast(Activity_BBS_Send.this, "发表成功！");
                            // Notifies any listener for this action that a post went out, then
                            // closes the screen.
                            sendBroadcast(new Intent("com.8kana.sendTiezi"));
                            finish();
                        } else {
                            // Falls back to an empty reason when the response is null.
                            ToastUtil.showToast(Activity_BBS_Send.this, "发表失败:" + (response == null ? "" : response.msg));
                        }

                    }

                    @Override
                    public void onFailure(NetState state) {
                        GlobalMethods.closeProgress(Activity_BBS_Send.this);
                        ToastUtil.showToast(Activity_BBS_Send.this, "网络连接出错！");
                    }
                });
    }


    /**
     * Creates the full-screen confirmation popup. Being focusable and touchable outside lets a
     * touch elsewhere dismiss it, and the fully transparent background keeps the screen behind
     * visible.
     */
    public void initPopwindow3() {
        popView3 = getLayoutInflater().inflate(R.layout.savant_checktopbookreview_showpop, null);
        TextView Ok_btn = (TextView) popView3.findViewById(R.id.Ok_btn);
        TextView cancle_btn = (TextView) popView3.findViewById(R.id.cancle_btn);
        pop3 = new PopupWindow(popView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop3.setFocusable(true);
        pop3.setOutsideTouchable(true);
        pop3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        Ok_btn.setOnClickListener(new ClickListener());
        cancle_btn.setOnClickListener(new ClickListener());
    }

    /**
     * Handles the popup's two buttons: confirm dismisses the popup and closes the screen,
     * discarding the draft, and cancel only dismisses it. The remaining cases dismiss the popup or
     * open the site address in a viewer through an ACTION_VIEW intent.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Ok_btn:
                    pop3.dismiss();
                    finish();
                    break;
                case R.id.cancle_btn:
                    pop3.dismiss();
                    break;
                case R.id.ok_btn:
                    pop3.dismiss();
                    break;
                case R.id.webstation://官网
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://www.reader.example");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the confirmation popup centred with no offset, using content_EditText only to reach
     * the window. An empty text keeps whatever the label already shows.
     */
    public void showPop3(String text) {
        TextView text1 = (TextView) popView3.findViewById(R.id.text1);
        if (!TextUtils.isEmpty(text)) {
            text1.setText(text);
        }
        int x = 0, y = 0;
        pop3.showAtLocation(content_EditText, Gravity.CENTER, x, y);
    }

    @Override
    public void onBackPressed() {
        // Uses the same body-only rule as the back button in onClick, so both exits behave alike.
        if (!TextUtils.isEmpty(content_EditText.getText().toString())) {
            showPop3("是否放弃本次编辑？\n");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.society_jg_tiezi_send_activity;
    }

    /**
     * Shows each emoticon drawable in a padded ImageView, reusing convertView when it is given.
     * The content descriptions come from the emotion_desc array by position, so that array needs
     * at least as many entries as the emoticons found.
     */
    private class GridViewAdapter extends BaseAdapter {
        List<Integer> mList;
        String[] t_Desc;

        public GridViewAdapter(List<Integer> list) {
            mList = list;
            t_Desc = getResources().getStringArray(R.array.emotion_desc);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imgView = null;
            int resId = (Integer) getItem(position);
            if (convertView == null) {
                imgView = new ImageView(Activity_BBS_Send.this);
            } else {
                imgView = (ImageView) convertView;
            }
            imgView.setImageResource(resId);
            imgView.setContentDescription(t_Desc[position]);
            // The padding is in pixels, not dp, so the spacing looks smaller on denser screens.
            imgView.setPadding(10, 10, 10, 10);
            return imgView;
        }
    }
}
