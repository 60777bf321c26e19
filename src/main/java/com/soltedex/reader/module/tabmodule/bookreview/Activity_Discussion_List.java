/*
 * Lets a logged-in user write a comment or message, insert emoticons and, when mType is 1, attach
 * images, then posts it through BookDetail_Data_Logic. initData reads mType and TargetId from the
 * launching intent, and a timer opens the keyboard after 500 ms. On submit, isCorrent validates
 * the input, changeImage encodes the chosen images into comma-joined type and data buffers,
 * IsFileOut may ask for confirmation, and sendCommunity is called. mHandler receives the result;
 * on success it broadcasts the new entity with mType and closes the screen. Keyboard state is
 * inferred from layout changes of the bottom bar and kept in IsShowSoft.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.DeviceUtil;
import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.adapter.ImageGridViewAdapter;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 发表书评讨论聊天
 */
public class Activity_Discussion_List extends BaseActivity implements View.OnLayoutChangeListener {
    @ViewInject(R.id.community_send_content)
    private MyEditText content_EditText;
    @ViewInject(R.id.community_emotion__LinearLayout)
    private LinearLayout mLinearLayout;
    @ViewInject(R.id.community_send_gridview)
    private GridView emotions;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.add_img)
    private ImageView add_img;
    @ViewInject(R.id.community_send_img)
    private GridView send_img;
    @ViewInject(R.id.rank_select_rg)
    private RadioGroup rg;
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mSubmit;
    /**
     * Emoticon codes indexed by grid position, filled by getAllEmotions; position 0 holds
     * "[EM01_1]".
     */
    private String[] mShowText;
    private SmileyParser mSmileyParser;
    private Personal_Info_Entity mUser;
    private float mWidth;
    private ImageGridViewAdapter imgAdapter;
    /**
     * Post kind from the intent's "mType" extra, default 1: only 1 shows the image button, 0 picks
     * the comment wording for the empty-text toast, and 4 raises the length limit from 1000 to
     * 5000.
     */
    private int mType;

    private String targetId;//被评论目标ID

    private Activity mActivity;
    private LinearLayout bottom;
    /**
     * Sent as the identity flag; it also serves as the index of the radio button checked at start,
     * so child 0 of rg is taken to be the reader option.
     */
    private int IsAuthor = 0;//0为读者，1为作者
    /**
     * Set in initData to a third of the display height; a bottom-edge move larger than this counts
     * as the keyboard opening or closing.
     */
    private int keyHeight = 0; //判定软键盘弹起或收起的高度阈值
    private boolean IsShowSoft = true;
    private BookDetail_Data_Logic mLogic;

    /**
     * Running total of image bytes added by getImageType; IsFileOut compares it with 5 MB.
     */
    private long fileLength;

    /**
     * Receives results from mLogic; every message first closes the progress shown at submit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mActivity);
            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast(mActivity, (String) msg.obj);
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL:
                    // Receivers registered for this action get the post kind and the posted
                    // entity.
                    Intent intent = new Intent("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat");
                    intent.putExtra("type", mType);
                    
                    intent.putExtra("Disscusion_Attribute_Entity", (Disscusion_Attribute_Entity) msg.obj);
                    sendBroadcast(intent);

                    rg.setVisibility(View.GONE);
                    InputMethodUtils.hideKeyboard(mActivity);
                    IsShowSoft = false;

                    finish();
                    break;
            }
        }

    };

    /**
     * Runs only for a logged-in user and ignores zero edges. If the bar's bottom rises by more
     * than keyHeight, the keyboard is taken as open. For example, with keyHeight 640 a move from
     * 1800 to 1000 is 800, and an author who has typed text then sees the identity choice. A drop
     * by the same margin means it closed and hides the choice.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (AppSP.getInstance(mActivity).getLoginUserEntity() != null) {
            if (oldBottom != 0 && bottom != 0 && ((oldBottom - bottom) > keyHeight)) {
                if (!TextUtils.isEmpty(content_EditText.getText().toString())) {
                    if (AppSP.getInstance(mActivity).getLoginUserEntity().IsAuthor)
                        rg.setVisibility(View.VISIBLE);
                }
                IsShowSoft = true;
            } else if (oldBottom != 0 && bottom != 0 && ((bottom - oldBottom) > keyHeight)) {
                if (rg.isShown())
                    rg.setVisibility(View.GONE);
                IsShowSoft = false;
            }
        }
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setTextSize(16);
        mSubmit.setTextColor(Color.parseColor("#00aeef"));
        mTitle.setText("发表评论");
        mSubmit.setText("发表");
        // Allocated before getAllEmotions so it can fill the 25 slots.
        mShowText = new String[25];
        SmileyParser.init(this);
        mSmileyParser = SmileyParser.getInstance();
        GridViewAdapter adapter = new GridViewAdapter(getAllEmotions());
        emotions.setAdapter(adapter);

        emotions.setOnItemClickListener(mItemClickListen);

        send_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the image picker with the current list; any other cell opens
                // a full-screen preview at that position under request code 9000.
                if (position == (send_img.getCount() - 1)) {
                    JumpLogic.JumpToImageSelect(Activity_Discussion_List.this, imgAdapter.getList());
                } else {
                    Intent intent = new Intent(mActivity, ViewPagerActivity.class);
                    intent.putStringArrayListExtra("filePaths", imgAdapter.getList());
                    intent.putExtra("position", position);
                    intent.putExtra("IsSend",true);
                    startActivityForResult(intent, 9000);
                }
            }
        });
        bottom = (LinearLayout) findViewById(R.id.community_bottom);
        bottom.addOnLayoutChangeListener(this);
        // Tapping the bottom bar toggles the keyboard according to IsShowSoft.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsShowSoft) {
                    InputMethodUtils.hideKeyboard(content_EditText);
                    IsShowSoft = false;
                } else {
                    InputMethodUtils.showKeyboard(mActivity, content_EditText);
                    IsShowSoft = true;
                }
            }
        });

        ((RadioButton) rg.getChildAt(IsAuthor)).setChecked(true);
        // Keeps IsAuthor in step with the selected radio button.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.author:
                        IsAuthor = 1;
                        break;
                    case R.id.reader:
                        IsAuthor = 0;
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Stored for the handler and listeners, which need a Context.
        mActivity = this;
        Intent intent = getIntent();
        mType = intent.getIntExtra("mType", 1);
        targetId = intent.getStringExtra("TargetId");
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        mUser = AppSP.getInstance(this).getLoginUserEntity();

        content_EditText.setFocusable(true);
        content_EditText.setFocusableInTouchMode(true);
        content_EditText.requestFocus();
        // The timer is cancelled inside its task, so it runs once.
        final Timer timer = new Timer();
        content_EditText.addTextChangedListener(textWatcher);
        if (mType != 1) {
            add_img.setVisibility(View.GONE);
        }
        mWidth = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - (DeviceUtil.getDisplayMetrics(mActivity).density * 45)) / 4.2f;
        // For a 1920-pixel-high display this gives 640.
        keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(mActivity, content_EditText);
                IsShowSoft = true;
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Handles back, submit, the image toggle and the emoticon toggle.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.add_img, R.id.emotion_img})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(content_EditText.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.Title_Submit_txt:
                // All three submit branches call sendCommunity with the same arguments, write the
                // encoded image string to f.txt under FileUtil.getRootPath(), and show progress
                // until mHandler closes it.
                if (isCorrent()) {
                    if (imgAdapter != null) {
                        // Must run before IsFileOut, since encoding each image is what adds to
                        // fileLength.
                        changeImage(imgAdapter.getList());
                        if (IsFileOut(fileLength)) {
                            // The confirm button sends anyway; the cancel button does nothing,
                            // leaving the post unsent.
                            showAlertDialog("提醒", "上传文件过大，请连接WIFI后再上传~", "继续上传", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Arguments in order: kind, empty, user ID, target ID, empty,
                                    // identity flag, text, comma-joined image data, comma-joined
                                    // image types.
                                    mLogic.sendCommunity(mType + "", "", mUser.UserId, targetId, "", IsAuthor + "", content_EditText.getText().toString(), path_sbf.toString(), type_sbf.toString());
                                    File f = new File(FileUtil.getRootPath(), "f.txt");
                                    byte[] b = path_sbf.toString().getBytes();
                                    FileUtil.writeFile(f.getAbsolutePath(), b, 0, b.length);
                                    GlobalMethods.showProgress(mActivity);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                        } else {
                            mLogic.sendCommunity(mType + "", "", mUser.UserId, targetId, "", IsAuthor + "", content_EditText.getText().toString(), path_sbf.toString(), type_sbf.toString());
                            File f = new File(FileUtil.getRootPath(), "f.txt");
                            byte[] b = path_sbf.toString().getBytes();
                            FileUtil.writeFile(f.getAbsolutePath(), b, 0, b.length);
                            GlobalMethods.showProgress(mActivity);
                        }


                    } else {
                        // With no image adapter the buffers are sent without re-encoding; they are
                        // empty on a first submit.
                        mLogic.sendCommunity(mType + "", "", mUser.UserId, targetId, "", IsAuthor + "", content_EditText.getText().toString(), path_sbf.toString(), type_sbf.toString());
                        File f = new File(FileUtil.getRootPath(), "f.txt");
                        byte[] b = path_sbf.toString().getBytes();
                        FileUtil.writeFile(f.getAbsolutePath(), b, 0, b.length);
                        GlobalMethods.showProgress(mActivity);
                    }
                }
                break;
            case R.id.add_img:
                // Opening the image grid hides the emoticon panel and keyboard, and opens the
                // picker straight away if no images are chosen yet.
                if (send_img.getVisibility() == View.GONE) {
                    send_img.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    InputMethodUtils.hideKeyboard(mActivity);
                    IsShowSoft = false;
                    add_img.setImageResource(R.drawable.community_img_icon_selected);
                    if (send_img.getCount() == 0) {
                        JumpLogic.JumpToImageSelect(Activity_Discussion_List.this, paths);
                    }
                } else {
                    send_img.setVisibility(View.GONE);
                    add_img.setImageResource(R.drawable.community_img_icon);
                }

                break;
            case R.id.emotion_img:
                // Opening the emoticon panel closes the image grid and keyboard; a second tap just
                // hides it.
                if (mLinearLayout.getVisibility() == View.GONE) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    send_img.setVisibility(View.GONE);
                    add_img.setImageResource(R.drawable.community_img_icon);
                    InputMethodUtils.hideKeyboard(mActivity);
                    IsShowSoft = false;
                } else {
                    mLinearLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 检测数据是否正确
     */
    private boolean isCorrent() {
        // 检测是否有网络
        if (!AppUtil.checkHasMobile(this)) {
            return false;
        }

        // Trimmed text is checked, so whitespace-only input counts as empty. The checks run in
        // this order: network, empty text, length, login, and the first one that fails ends the
        // method. For example, 1001 characters fail unless mType is 4.
        String content = content_EditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (mType == 0) {
                ToastUtil.showToast(mActivity, "请输入评论内容！");
            } else {
                ToastUtil.showToast(mActivity, "请输入消息内容！");
            }
            return false;
        }

        //1000
        if (mType != 4 && content.length() > 1000) {
            String string = String.format(getResources().getString(R.string.comment_content_max_tips), "1000");
            ToastUtil.showToast(mActivity, string);
            return false;
        }
        //5000
        if (mType == 4 && content.length() > 5000) {
            String string = String.format(getResources().getString(R.string.comment_content_max_tips), "5000");
            ToastUtil.showToast(mActivity, string);
            return false;
        }
        // Login is checked after the content checks; a null user opens the login screen for a
        // result.
        if (mUser == null) {
            JumpLogic.JumpToLoginActivityForResult(this);
            return false;
        }

        // On success the emoticon panel is hidden before sending.
        mLinearLayout.setVisibility(View.GONE);
        return true;
    }


    private AdapterView.OnItemClickListener mItemClickListen = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // Adds a trailing space after the code, for example "[EM01_3] ".
            insertText(content_EditText, mShowText[position] + " ");
        }

    };


    /**
     * 将文字转换成表情
     */
    private void insertText(EditText mEditText, String str) {
        // Inserts the code at the cursor, then re-sets the whole text through strToSmiley1 so
        // codes become images. It then moves the cursor to the end, not to just after the inserted
        // code.
        Editable editable = mEditText.getText();
        int start = getEditTextCursorIndex(mEditText);

        editable.insert(start, str);

        mEditText.setText(mSmileyParser.strToSmiley1(mEditText.getText()));

        CharSequence info = mEditText.getText();
        if (info instanceof Spannable) {
            Spannable spanText = (Spannable) info;
            Selection.setSelection(spanText, info.length());
        }
    }

    /**
     * 插入表情时，要在光标处插入
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    /**
     * Image paths from the picker; each result replaces the list.
     */
    private ArrayList<String> paths = new ArrayList<>();

    /**
     * Looks up drawables em01_1 to em01_25 by reflection and records each code in mShowText.
     * getDeclaredField throws when a name is absent, and the catch ends the loop there. If em01_10
     * were absent, only 9 icons would be returned.
     */
    private List<Integer> getAllEmotions() {
        List<Integer> mList = new ArrayList<Integer>();
        try {
            for (int i = 0; i < 25; i++) {
                String str = "em01_" + (i + 1);
                Field field = R.drawable.class.getDeclaredField(str);
                if (null != field) {
                    mList.add(Integer.valueOf(field.getInt(null)));
                    if (mShowText == null) {
                        mShowText = new String[25];
                    }
                    mShowText[i] = "[" + str.toUpperCase() + "]";
                }
            }
        } catch (Exception e) {
        }
        return mList;
    }

    private class GridViewAdapter extends BaseAdapter {

        List<Integer> mList;
        /**
         * Indexed by grid position, so this array needs at least as many entries as mList.
         */
        String[] t_Desc = getResources().getStringArray(R.array.emotion_desc);

        public GridViewAdapter(List<Integer> mList) {
            super();
            this.mList = mList;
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
            int entity = (Integer) getItem(position);
            ImageView iv;
            // Reuses a recycled view when the grid passes one, and creates an ImageView otherwise.
            if (convertView == null) {
                iv = new ImageView(Activity_Discussion_List.this);
            } else {
                iv = (ImageView) convertView;
            }
            iv.setImageResource(entity);
            iv.setContentDescription(t_Desc[position]);
            return iv;
        }

    }

    //作者用户输入内容时显示作者/读者身份选择，否则以读者身份发表
    private void setIsAuthor(String s) {
        // Authors see the identity choice only while text is present; non-authors are always
        // forced to reader (0). Hiding the choice does not reset an author's earlier pick.
        if (AppSP.getInstance(mActivity).getLoginUserEntity().IsAuthor) {
            if (!TextUtils.isEmpty(s)) {
                rg.setVisibility(View.VISIBLE);
            } else
                rg.setVisibility(View.GONE);
        } else
            IsAuthor = 0;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guarded because setIsAuthor dereferences the login entity.
            if (AppSP.getInstance(mActivity).getLoginUserEntity() != null) {
                setIsAuthor(s.toString());
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 9000 carry the list under "select_result"; any other result code
        // hides the image grid and resets its icon.
        if (requestCode == 9000) {
            if (resultCode == Activity.RESULT_OK) {
                paths = data.getStringArrayListExtra("select_result");
                // The first result creates the adapter with the add tile drawable; later results
                // append to it.
                if (send_img.getCount() == 0) {
                    imgAdapter = new ImageGridViewAdapter(this, paths, R.drawable.community_add_img);
                    send_img.setAdapter(imgAdapter);
                } else {
                    imgAdapter.addAllItem(paths);
                    imgAdapter.notifyDataSetChanged();
                }
            } else {
                send_img.setVisibility(View.GONE);
                add_img.setImageResource(R.drawable.community_img_icon);
            }
        }
    }

    /**
     * Parallel comma-joined buffers, one entry per image in the same order. A 600000-byte png and
     * a 100 KB gif give types "jpg,gif" and data "<jpg string>,<base64>".
     */
    private StringBuffer type_sbf = new StringBuffer();
    private StringBuffer path_sbf = new StringBuffer();
    private void getImageType(String path) {
        //根据图片大小决定是否需要压缩，大于500K时压缩为jpg。
        File file=new File(path);
        fileLength += file.length();

        if (TextUtils.isEmpty(type_sbf.toString())) {
            // 512000 bytes is 500 × 1024; larger files are re-encoded as jpg through
            // ImageUtil.bitmapToString.
            if (file.length() > 512000) {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(path));
            } else {
                // Takes the text after the last dot as the type; a path with no dot yields the
                // whole path, since lastIndexOf returns -1.
                type_sbf.append(path.substring(path.lastIndexOf(".") + 1));
                path_sbf.append(GlobalMethods.img2Base64(path));
            }

        } else {
            if (file.length() > 512000) {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(path));
            } else {
                String mType = "," + path.substring(path.lastIndexOf(".") + 1);
                type_sbf.append(mType);
                String mStrPath = "," + GlobalMethods.img2Base64(path);
                path_sbf.append(mStrPath);
            }
        }
    }

    /**
     * Clears both buffers, then encodes each path in list order, so the buffers hold only the
     * current list.
     */
    public void changeImage(List<String> mList) {
        type_sbf.delete(0,type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        for (int i = 0; i < mList.size(); i++) {
            getImageType(mList.get(i));
        }
    }
    
    /**
     * Returns true only when the total exceeds 5 MB (5242880 bytes) and Wi-Fi is not connected.
     * For example, 6 MB on mobile data returns true and prompts a dialog, while 6 MB on Wi-Fi
     * returns false.
     */
    public boolean IsFileOut(Long fileLength){
        ConnectivityManager manager= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean myWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        if(fileLength > 5*1024*1024){
            if(myWifi){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.activity_send_community;
    }
}
