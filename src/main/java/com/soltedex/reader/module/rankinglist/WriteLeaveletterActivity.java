/*
 * Provides an editor where an author writes one note for a given book and volume and sends it to
 * the server. The title is preset and locked. The body is a rich EditText with a punctuation bar,
 * a settings bar (day/night toggle, preview, chapter list, text/brightness popup), inline image
 * tags and highlighting of sensitive words. Every edit passes through the activity's own
 * TextWatcher: onTextChanged moves image tags onto their own lines and calls reSetContent, which
 * keeps at most five tags, rebuilds the spans and restores the cursor; the textEditFlag field
 * stops that rebuild from re-entering. afterTextChanged adds paragraph indents, refreshes the
 * undo/redo state and updates the word count off the main thread.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.CacheUtil;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.UndoEditTool;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.tabmodule.draft.AuthorBookChapterListActivity;
import com.soltedex.reader.module.tabmodule.draft.EditChapterImageActivity;
import com.soltedex.reader.module.tabmodule.draft.WriteChapterNoteActivity;
import com.soltedex.reader.module.tabmodule.draft.entity.ChapterContentEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.InsertImageEntity;
import com.soltedex.reader.module.tabmodule.draft.utils.ClickSpan;
import com.soltedex.reader.module.tabmodule.draft.view.ChooseChapterImageHelper;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.net.HttpClient;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 类描述：写请假条页面
 */
public class WriteLeaveletterActivity extends KanaBaseActivity implements ClickSpan.ImageClickListener, TextWatcher {

    /**
     * 书籍ID
     */
    private String bookId;
    /**
     * 分卷ID
     */
    private String volumeId;

    /**
     * 敏感词
     */
    private String mSensWord;
    /**
     * 撤销输入操作类
     */
    private UndoEditTool undoEditTool;
    /**
     * 常用标点
     */
    private String[] marks;
    /**
     * 编辑顶部设置栏
     */
    private String[] settingBtn;
    /**
     * 顶部工具栏
     */
    @BindView(R.id.activity_write_draft_toolbar)
    Toolbar toolbar;
    /**
     * 字数统计显示
     */
    @BindView(R.id.activity_write_draft_toolbar_title_text_count)
    TextView toolbarTextCount;
    /**
     * 顶部保存按钮
     */
    @BindView(R.id.activity_write_draft_right_finish_tv)
    TextView toolbarSaveBtn;
    /**
     * 顶部撤销按钮
     */
    @BindView(R.id.activity_write_draft_toolbar_undo_iv)
    ImageView toolbarUndoIv;
    /**
     * 顶部重做按钮
     */
    @BindView(R.id.activity_write_draft_toolbar_redo_iv)
    ImageView toolbarRedoIv;
    /**
     * 顶部返回按钮
     */
    @BindView(R.id.activity_write_draft_toolbar_left_back_iv)
    ImageView toolbarBackBtn;
    /**
     * 标题面板编辑框
     */
    @BindView(R.id.activity_write_draft_title_ed)
    EditText titleInput;
    /**
     * 内容编辑框
     */
    @BindView(R.id.activity_write_draft_content_ed)
    EditText contentInput;
    /**
     * 底部加载进度条
     */
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    /**
     * Spinner that sits inside commonMaterialProgressLayout.
     */
    @BindView(R.id.common_material_progress)
    ProgressWheel commonMaterialProgress;
    /**
     * 主背景
     */
    @BindView(R.id.activity_write_draft_main_layout)
    AutoLinearLayout mainView;
    /**
     * 屏幕主要分割线
     */
    @BindView(R.id.activity_write_draft_line1)
    View mLine1;
    @BindView(R.id.activity_write_draft_line2)
    View mLine2;
    /**
     * Recolored together with mLine1 whenever changeDayNightColor switches between day and night
     * style.
     */
    @BindView(R.id.activity_write_draft_line3)
    View mLine3;
    /**
     * 标点符号面板
     */
    @BindView(R.id.activity_write_draft_punctuation_layout)
    AutoLinearLayout mPunctuationLayout;
    /**
     * 标点符号面板工具栏
     */
    @BindView(R.id.activity_write_draft_punctuation_bar)
    RecyclerView mPunctuationBar;
    /**
     * 插入图片
     */
    @BindView(R.id.activity_write_draft_insertPic_iv)
    ImageView mInsertPicIv;
    /**
     * 作者白话
     */
    @BindView(R.id.activity_write_draft_chat_tv)
    TextView mAuthorChatbtn;
    /**
     * 隐藏软键盘
     */
    @BindView(R.id.activity_write_draft_hiddenSoftKeyboard_iv)
    ImageView mHiddenSoftKeyboardBtn;
    /**
     * 键盘布局,检测软键盘的高度/显示和隐藏
     */
    @BindView(R.id.activity_write_draft_keyboard_layout)
    KeyboardLayout mKeyboardLayout;
    /**
     * 系统默认输入法高度
     */
    private int DEFAULT_KEYBOARD_HEIGHT = 400;
    /**
     * 设置面板功能选项
     */
    @BindView(R.id.activity_write_draft_setting_layout)
    AutoLinearLayout mSettingLayout;
    /**
     * 设置面板功能选项栏
     */
    @BindView(R.id.activity_write_draft_setting_bar)
    RecyclerView mSettingBar;
    /**
     * 设置面板功能选项布局容器
     */
    @BindView(R.id.activity_write_draft_setting_height_layout)
    RelativeLayout mSettingHeightLayout;

    //------------------------用于解决EditText输入排版问题------------------------
    /**
     * 段首缩进字符
     */
    private String spaceStr = "";
    /**
     * 可识别图片格式的正则
     */
    private final Pattern imageReg = Pattern.compile("<img>.+?</img>");

    /**
     * 普通文字前加换行，并且非顶格
     */
    private final Pattern InputFilterRegStart = Pattern.compile("[^\\n|　]<img>.+?</img>");
    /**
     * 图片标签后加换行
     */
    private final Pattern InputFilterRegEnd = Pattern.compile("<img>.+?</img>.+?\\n");
    /**
     * 输入前的内容长度
     */
    private int beforeContentLength = 0;

    /**
     * 记录白话内容
     */
    private String noteString = "";

    /**
     * 正文最多可插入的图片数量
     */
    private final int MAX_IMAGE_SIZE = 5;
    /**
     * 编辑框最小字号
     */
    private int MinTextSize = 8;
    /**
     * 编辑框当前字号
     */
    private int currentTextSize = 16;

    /**
     * requestCode
     */
    private int REQUEST_CODE_NOTE = 2;

    /**
     * Request code for EditChapterImageActivity when it is opened after the image chooser returns;
     * its result adds a new InsertImageEntity and inserts a new tag into the body.
     */
    private int REQUEST_CODE_IMAGE = 3;

    /**
     * Request code for EditChapterImageActivity when it is opened by tapping an existing tag; its
     * result only replaces the stored entity under the same id, and no new tag is inserted.
     */
    private int REQUEST_CODE_IMAGE_INSERT = 4;

    /**
     * 正日间模式
     */
    private boolean isDayStyle = true;

    /**
     * 插入图片标签占位文本(内容使用)
     */
    private final String INSERT_IMAGE_STRING = "<img>%s</img>";
    /**
     * 插入图片标签占位前后换行格式
     */
    private final String FORMAT_IMAGE_STRING = "\n%s\n";
    /**
     * 当前章节所包含的图片的数据
     */
    private ArrayList<String> chapterImageList = new ArrayList<>();
    /**
     * 用于方法调用无效控制
     */
    private boolean textEditFlag = false;
    /**
     * 设置面板 功能按钮 日间模式
     */
    private int[] day_settingIcons = {R.drawable.icon_to_night_day, R.drawable.icon_setting_day, R.drawable.icon_preview_day, R.drawable.icon_chapter_list_day};
    /**
     * 设置面板 功能按钮 夜间模式
     */
    private int[] night_settingIcon = {R.drawable.icon_to_day_night, R.drawable.icon_setting_night, R.drawable.icon_preview_night, R.drawable.icon_chapter_list_night};
    /**
     * Adapter for the settings bar; changeDayNightColor calls notifyDataSetChanged on it so
     * convert runs again and swaps the icons and the toggle label for the new style.
     */
    private QuickRecyclerAdapter<String> mSettingQuick;
    /**
     * 标点符号 rcView 适配器
     */
    private QuickRecyclerAdapter<String> quickRecyclerAdapter;
    /**
     * Window attributes kept while the settings popup is open: alpha is set to 0.7 when the popup
     * shows and back to 1 when it is dismissed.
     */
    private WindowManager.LayoutParams mainParams;
    private VelocityTracker mVelocityTracker;
    //用于编辑框中显示图标
    private ImageSpan smallPic = null;
    /**
     * Maps an image resource id (the text between the img tags) to its entity. Filled from
     * image-edit results and from formatNetString, read by onClick and sent in full to the
     * preview; a repeated id overwrites the earlier entity.
     */
    private HashMap<String, InsertImageEntity> mImageList = new HashMap<>();

    /**
     * Created on the first preview with the current title; later previews only replace its
     * content, so the title stays as it was at the first preview.
     */
    private ChapterContentEntity serverContent;


    /**
     * Views must be bound before UndoEditTool is created, because it wraps contentInput. marks and
     * settingBtn must be loaded before initViews, because each grid's column count is the length
     * of its array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_draft);
        ButterKnife.bind(this);
        //初始化撤销操作
        undoEditTool = new UndoEditTool(contentInput);
        //设置撤销操作结果监听
        undoEditTool.setUndoActionListener(new UndoEditTool.UndoActionListener() {

            // Restored text goes through reSetContent so that image tags get their spans again;
            // the selection is set afterwards because reSetContent places the cursor itself.
            @Override
            public void Undo(String Beforecontent,int selectionStart, int selectionEnd) {
                //内容改变
                reSetContent(Beforecontent);
                //光标设置选中状态
                Selection.setSelection(contentInput.getText(), selectionStart, selectionEnd);
            }

            // Works the same way as Undo, with the text and selection from the redo history.
            @Override
            public void Redo(String Nextcontent,int selectionStart, int selectionEnd) {
                //内容改变
                reSetContent(Nextcontent);
                //光标设置选中状态
                Selection.setSelection(contentInput.getText(),selectionStart, selectionEnd);
            }

        });
        //获取intent传递的数据
        Bundle extras = getIntent().getExtras();
        // bookId and volumeId come from the launch extras; both are sent with the save request,
        // and bookId is also passed to the image editor.
        bookId = extras.getString("bookId");
        volumeId = extras.getString("volumeId");
        //初始化标点符号数据
        marks = getResources().getStringArray(R.array.create_chapter_marks);
        //初始化设置面板功能按钮数据
        settingBtn = getResources().getStringArray(R.array.create_chapter_setting_btns);
        initToolBar();
        initViews();

        // The sensitive-word list is read from the cache entry "sensWord" and falls back to the
        // default resource string when empty. If reading throws, mSensWord keeps whatever it had,
        // possibly null, and reSetContent then skips highlighting because TextUtils.isEmpty treats
        // null as empty.
        try{
            mSensWord = CacheUtil.Open().edit("sensWord").getString(0);
            if (TextUtils.isEmpty(mSensWord)){
                mSensWord = getResources().getString(R.string.default_SensWord);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The title is fixed and the field disabled, so only the body text is edited and sent.
        titleInput.setText("请假条");
        titleInput.setEnabled(false);
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        //返回按钮
        toolbarBackBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        toolbarSaveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sends the body exactly as it appears in the editor, including image tags and
                // indent characters. A response that passes isCodeOk closes the activity; any
                // other response only shows its message in a toast.
                HttpClient.getInstanceNew().sendLeaveletter(
                        bookId,
                        volumeId,
                        contentInput.getText().toString()
                ).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            finish();
                        } else {
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }
                });
            }
        });


        //重做按钮
        toolbarRedoIv.setEnabled(false);
        // Redo and undo only forward to UndoEditTool; the content change comes back through the
        // Redo/Undo listener set in onCreate.
        toolbarRedoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoEditTool.redo();
            }
        });
        toolbarRedoIv.setEnabled(false);
        //撤销按钮
        toolbarUndoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoEditTool.undo();
            }
        });
        //隐藏撤销与重做按钮
        toolbarRedoIv.setVisibility(View.GONE);
        // Both buttons are hidden, but afterTextChanged still updates their enabled state from
        // canUndo/canRedo.
        toolbarUndoIv.setVisibility(View.GONE);
    }

    private void initViews() {
        mInsertPicIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getSelectionStart returns -1 when the field has no cursor, so the chooser only
                // opens once an insertion point exists.
                if (contentInput.getSelectionStart() >= 0) {
                    //打开选择图片dialog
                    ChooseChapterImageHelper.getInstance().showImageChooseDialog(WriteLeaveletterActivity.this);
                } else {
                    ToastUtil.showShortToast("请先选择插入位置");
                }

            }
        });

        // LinkMovementMethod lets the ClickSpan over each image tag receive taps; a tap reaches
        // this activity's onClick(String).
        contentInput.setMovementMethod(LinkMovementMethod.getInstance());
        // The filter returns source unchanged, so all input is accepted as typed.
        contentInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                return source;
            }
        }});
        // The activity is its own TextWatcher, so every change to the body, whether typed,
        // inserted or set in code, runs beforeTextChanged, onTextChanged and afterTextChanged.
        contentInput.addTextChangedListener(this);
        //标点符号栏
        mPunctuationBar.setHasFixedSize(true);
        // One row with one column per mark, so all marks fit across the bar.
        mPunctuationBar.setLayoutManager(new GridLayoutManager(this, marks.length));
        quickRecyclerAdapter = new QuickRecyclerAdapter<String>(this, R.layout.item_simple_text, Arrays.asList(marks)) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item, final int position) {
                TextView view = (TextView) holder.getView(R.id.item_simple_text_tv);
                // The text style is chosen on every bind from isDayStyle, so notifyDataSetChanged
                // after a style toggle restyles every visible mark.
                if (isDayStyle) {
                    // On API 23 and above setTextAppearance takes only a style; older versions
                    // need the Context overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        view.setTextAppearance(R.style.CreateDraftToolbarTextStyleDay);
                    } else {
                        view.setTextAppearance(WriteLeaveletterActivity.this.getContext(), R.style.CreateDraftToolbarTextStyleDay);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        view.setTextAppearance(R.style.CreateDraftToolbarTextStyleNight);
                    } else {
                        view.setTextAppearance(WriteLeaveletterActivity.this.getContext(), R.style.CreateDraftToolbarTextStyleNight);
                    }
                }
                holder.setText(R.id.item_simple_text_tv, item);
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The mark goes to whichever field has focus, the title first; if neither has
                // focus the tap does nothing.
                if (titleInput.hasFocus()) {
                    insertEditTextMark(titleInput, marks[position]);
                } else if (contentInput.hasFocus()) {
                    insertEditTextMark(contentInput, marks[position]);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPunctuationBar.setAdapter(quickRecyclerAdapter);

        //设置面板功能栏
        mSettingBar.setHasFixedSize(true);
        // Same single-row layout as the punctuation bar, one column per settings entry.
        mSettingBar.setLayoutManager(new GridLayoutManager(this, settingBtn.length));
        mSettingQuick = new QuickRecyclerAdapter<String>(this, R.layout.item_text_with_icon, Arrays.asList(settingBtn)) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item, int position) {
                //设置图标
                if (isDayStyle) {
                    holder.setText(R.id.item_text_with_icon_tv, item);
                    // The icons are indexed by position, so day_settingIcons and night_settingIcon
                    // each need at least as many entries as settingBtn; each has four.
                    holder.setImageResource(R.id.item_text_with_icon_iv, day_settingIcons[position]);
                } else {
                    // In night style only the label shown for the "夜晚" entry is changed;
                    // settingBtn itself is untouched, so the click switch below still matches "夜晚"
                    // and toggles the style back.
                    if (item.equals("夜晚")) {
                        item = "日间";
                    }
                    holder.setText(R.id.item_text_with_icon_tv, item);
                    holder.setImageResource(R.id.item_text_with_icon_iv, night_settingIcon[position]);
                }
            }
        };
        mSettingQuick.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The switch compares the original array text for the position, not the label
                // shown on screen.
                switch (settingBtn[position]) {
                    case "夜晚":
                        changeDayNightColor();
                        break;
                    case "预览":
                        // The preview receives the body after getPreviewString, the stored image
                        // entities and a flag telling it the content is not a local text file.
                        Intent intent = new Intent(WriteLeaveletterActivity.this, ReadLocalBookActivity.class);
                        String content = contentInput.getText().toString();
                        if (serverContent == null) {
                            serverContent = new ChapterContentEntity();
                            serverContent.setTitle(titleInput.getText().toString());
                            content = getPreviewString(content);
                            serverContent.setContent(content);
                        } else {
                            content = getPreviewString(content);
                            serverContent.setContent(content);
                        }
                        //加入数据
                        intent.putExtra("KEY_INTENT_PREVIEW_DATA", serverContent);
                        if (serverContent != null) {
                            //加入数据
                            Iterator entries = mImageList.entrySet().iterator();
                            List<InsertImageEntity> list = new ArrayList<InsertImageEntity>();
                            while (entries.hasNext()) {
                                Map.Entry<String, InsertImageEntity> entry = (Map.Entry) entries.next();
                                list.add(entry.getValue());
                            }
                            intent.putExtra("KEY_INTENT_PREVIEW_DATA_IMAGE", (Serializable) list);
                        }
                        intent.putExtra("KEY_INTENT_LOCAL_TXT", false);
                        startActivity(intent);
                        break;
                    case "目录":
                        // The chapter list opens with this activity's own launch extras plus
                        // canEdit set to false.
                        Bundle extras = getIntent().getExtras();
                        extras.putBoolean("canEdit", false);
                        startActivity(AuthorBookChapterListActivity.class, extras);
                        break;
                    case "设置":
                        showSettingPopWindow();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSettingBar.setAdapter(mSettingQuick);

        //隐藏软键盘
        mHiddenSoftKeyboardBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The keyboard is only hidden when KeyboardLayout reports it as open.
                if (mKeyboardLayout.isKeyboardActive()) {
                    TDevice.hideSoftKeyboard(contentInput);
                }
            }
        });
        //键盘监听
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                //实时检测键盘的高度
                if (Build.VERSION.SDK_INT > 18) {
                    if (isActive) {
                        if (DEFAULT_KEYBOARD_HEIGHT != keyboardHeight) {
                            DEFAULT_KEYBOARD_HEIGHT = keyboardHeight;
                        }
                        initSettingLayoutHeight(DEFAULT_KEYBOARD_HEIGHT);
                    } else {
                        initSettingLayoutHeight((int) TDevice.dpToPixel(48f));
                    }
                }
            }
        });

        // noteString starts empty, so the button first shows the default label until a note comes
        // back.
        mAuthorChatbtn.setText(TextUtils.isEmpty(noteString)?"作者白话":noteString);
        //作者白话按钮
        mAuthorChatbtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the current note to WriteChapterNoteActivity; the edited text returns
                // under "data" and is handled in onActivityResult for REQUEST_CODE_NOTE.
                Intent intent = new Intent();
                intent.putExtra("data", noteString);
                intent.setClass(WriteLeaveletterActivity.this, WriteChapterNoteActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NOTE);
            }
        });

    }


    /**
     * Flips isDayStyle and recolors the toolbar, both editors, both panels, the keyboard icon, two
     * divider lines and the root view. The adapters are notified at the end so their convert
     * methods rebind with the new flag.
     */
    private void changeDayNightColor() {
        if (isDayStyle) {
            //切换为夜间模式
            isDayStyle = false;
            toolbar.setBackgroundResource(R.color.toolbar_night_style_bg_color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleInput.setTextAppearance(R.style.CreateDraftEditTextStyleNight);
                contentInput.setTextAppearance(R.style.CreateDraftEditTextStyleNight);
            } else {
                titleInput.setTextAppearance(getContext(), R.style.CreateDraftEditTextStyleNight);
                contentInput.setTextAppearance(getContext(), R.style.CreateDraftEditTextStyleNight);
            }

            titleInput.setBackgroundResource(R.color.editText_night_style_bg_color);
            contentInput.setBackgroundResource(R.color.editText_night_style_bg_color);
            mPunctuationLayout.setBackgroundResource(R.color.toolbar_night_style_bg_color);
            mSettingLayout.setBackgroundResource(R.color.toolbar_night_style_bg_color);
            mHiddenSoftKeyboardBtn.setImageResource(R.drawable.icon_softkeyboard_hidden_night);
            mLine1.setBackgroundResource(R.color.grey_line_color_night);
            mLine3.setBackgroundResource(R.color.grey_line_color_night);

            mainView.setBackgroundResource(R.color.editText_night_style_bg_color);

        } else {
            //切换为日间模式
            isDayStyle = true;
            toolbar.setBackgroundResource(R.color.systemStatusBar_background_red_color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleInput.setTextAppearance(R.style.CreateDraftEditTextStyleDay);
                contentInput.setTextAppearance(R.style.CreateDraftEditTextStyleDay);
            } else {
                titleInput.setTextAppearance(getContext(), R.style.CreateDraftEditTextStyleDay);
                contentInput.setTextAppearance(getContext(), R.style.CreateDraftEditTextStyleDay);
            }
            titleInput.setBackgroundResource(R.color.white_bg);
            contentInput.setBackgroundResource(R.color.white_bg);
            mPunctuationLayout.setBackgroundResource(R.color.white);
            mSettingLayout.setBackgroundResource(R.color.white);
            mHiddenSoftKeyboardBtn.setImageResource(R.drawable.icon_softkeyboard_hidden_day);
            mLine1.setBackgroundResource(R.color.grey_line_grey_color);
            mLine3.setBackgroundResource(R.color.grey_line_grey_color);

            mainView.setBackgroundResource(R.color.white);

        }

        quickRecyclerAdapter.notifyDataSetChanged();
        mSettingQuick.notifyDataSetChanged();
    }

    /**
     * Only RESULT_OK results are handled. requestCode 103 opens EditChapterImageActivity with the
     * file path held by ChooseChapterImageHelper. After the branch, every OK result is also passed
     * to handImageChooseResult, including those already handled above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==RESULT_OK) {
            if (requestCode == REQUEST_CODE_NOTE) {
                noteString = data.getStringExtra("data");
                mAuthorChatbtn.setText(TextUtils.isEmpty(noteString)?"作者白话":noteString);
            } else if (requestCode == 103) {
                //跳转图片编辑界面
                Intent intent = new Intent();
                intent.setClass(this, EditChapterImageActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("KEY_INTENT_IMAGE_FILE_PATH", ChooseChapterImageHelper.getInstance().getFilePath());
                startActivityForResult(intent, REQUEST_CODE_IMAGE);
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                try {
                    // A missing or wrongly typed extra throws inside the try; the exception is
                    // only printed, so no entity is stored and no tag is inserted.
                    InsertImageEntity insertImageEntity = (InsertImageEntity) data.getSerializableExtra("data");
                    L.e("upload image id=" + insertImageEntity.getResourceId());

                    mImageList.put(insertImageEntity.getResourceId(), insertImageEntity);
                    // The entity is stored before the tag is inserted, so a tap on the new tag can
                    // already find it in mImageList.
                    insertImageContent(insertImageEntity.getResourceId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CODE_IMAGE_INSERT) {
                try {
                    InsertImageEntity insertImageEntity = (InsertImageEntity) data.getSerializableExtra("data");
                    mImageList.put(insertImageEntity.getResourceId(), insertImageEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ChooseChapterImageHelper.getInstance().handImageChooseResult(this, requestCode, resultCode, data);
        }

    }


    private String getPostFormatString(String content) {
        //去空格
        content = content.replaceAll("　　\\n", "");
        content = content.replaceAll("　", "");
        content = content.replaceAll("\\n", "</p><p>");
        StringBuffer stringBuffer = new StringBuffer(content);
        stringBuffer.insert(0, "<p>");
        stringBuffer.append("</p>");
        content = stringBuffer.toString().replaceAll("<p></p>", "");
        L.e(content);
        return content;
    }

    private String getPreviewString(String content) {
        //去空格
        content = content.replaceAll("　　\\n", "");
        content = content.replaceAll("　", "");
        content = content.replaceAll("<img>.+?</img>", "");
        content = content.replaceAll("\\n", " \\[kana\\]");
        return content;
    }

    private int getStringLength(String content) {
        //去空格
        content = content.replaceAll("　　\\n", "");
        content = content.replaceAll("　", "");
        content = content.replaceAll("\\n", "");
        content = content.replaceAll("<img>.+?</img>", "");
        return StringUtils.getGBKStringLength(StringUtils.replaceEmoji(content));
    }

    /**
     * 将请求到的网页内容文本进行格式化
     *
     * @param content
     * @return
     */
    private String formatNetString(String content, List<InsertImageEntity> imageList) {
        // Registers the given images, then turns paragraph tags into indent text and newlines and
        // splits on " [kana]". An empty segment is filled with the tag of the first remaining
        // entry of imageList, and that entry is removed from the caller's list. Example with one
        // image "7": "<p>A</p> [kana] [kana]<p>B</p>" splits into a text part, an empty part and a
        // text part, and the empty part becomes "<img>7</img>". Each segment is then written as
        // indent, segment, newline.
        String returnContent;
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {
                mImageList.put(imageList.get(i).getResourceId(), imageList.get(i));
            }
        }
        //转换段落标签并按分隔符拆分
        content = content + "\n";
        String[] suppers = content.replaceAll("<p>", spaceStr).replaceAll("</p>", "\n").split(" \\[kana\\]");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < suppers.length; i++) {
            try {
                //判断是否是只有图片
                if (TextUtils.isEmpty(suppers[i]) && mImageList.size() > 0) {
                    suppers[i] = String.format(INSERT_IMAGE_STRING, imageList.get(0).getResourceId());
                    imageList.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuffer.append(spaceStr + suppers[i] + "\n");
        }
        stringBuffer.append(spaceStr);
        returnContent = stringBuffer.toString();
        return returnContent;
    }

    /**
     * 将标题修剪为可用的字符串
     *
     * @param titleString
     * @return
     */
    private String clearTitleString(String titleString) {
        // Removes the paragraph tags only; any other text, including whitespace, is kept.
        titleString = titleString.replaceAll("<p>", "");
        titleString = titleString.replaceAll("</p>", "");
        return titleString;
    }

    /**
     * 处理插入标签
     *
     * @param resourceId
     */
    private void insertImageContent(String resourceId) {
        // The limit uses chapterImageList, which holds the tags found by the last FilterImageSize
        // scan. With id "42" the text inserted at the cursor is "\n<img>42</img>\n". Inserting
        // already runs the text watcher; reSetContent is then called once more on the result.
        if (chapterImageList.size() < MAX_IMAGE_SIZE) {
            //插入图片标签到编辑框中
            String img = String.format(INSERT_IMAGE_STRING, resourceId);
            L.e("upload image content=" + img);
            insertEditTextMark(contentInput, String.format(FORMAT_IMAGE_STRING, img));
            reSetContent(contentInput.getText().toString());
        }
    }

    /**
     * 动态重构EditText内容
     *
     * @param content
     */
    private void reSetContent(String content) {
        //图片只可用5个，处理多余标签
        content = FilterImageSize(content);
        String Word = content;
        //识别文本中的自定义标签
        SpannableStringBuilder spanStr = new SpannableStringBuilder(Word);
        //为标签加入点击事件
        if (smallPic == null) {
            Bitmap smallBmpPic = BitmapFactory.decodeResource(getResources(), R.drawable.img_chapter_image_small_pic);
            BitmapDrawable smallBmpDrawable = new BitmapDrawable(getResources(), smallBmpPic);
            smallBmpDrawable.setBounds(0, 0, smallBmpPic.getWidth(), smallBmpPic.getHeight());
            // 创建ImageSpan
            smallPic = new ImageSpan(smallBmpDrawable, ImageSpan.ALIGN_BASELINE);
        }
        for (int i = 0; i < chapterImageList.size(); i++) {
            try {
                String imgTag = chapterImageList.get(i);
                // The ImageSpan covers the whole tag, so the tag text is drawn as the icon. The
                // ClickSpan covers the tag minus its last two characters. Each tag's position is
                // taken from indexOf on the filtered text.
                spanStr.setSpan(new ClickSpan(imgTag, this), Word.indexOf(imgTag), Word.indexOf(imgTag) + imgTag.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ImageSpan(smallPic.getDrawable(), ImageSpan.ALIGN_BASELINE), Word.indexOf(imgTag), Word.indexOf(imgTag) + imgTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //增加章节顶格标签
        spanStr.setSpan(new LeadingMarginSpan.Standard(96, 0), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The old cursor is clamped to the new length. Example: a cursor at 50 with a rebuilt text
        // of 40 characters is placed at 40.
        int selection;
        if (contentInput.getSelectionStart() > spanStr.length()) {
            selection = spanStr.length();
        } else {
            selection = contentInput.getSelectionStart();
        }
        L.e("chapter index" + selection);
        // The UndoEditTool flag is set to true only for the setText call and reset right after it.
        undoEditTool.setFlag(true);
        // With a word list present, KeywordUtil highlights each comma-separated word in the main
        // red color; with none, the spans are set as built.
        if(TextUtils.isEmpty(mSensWord)){
            contentInput.setText(spanStr);
        }else{
            contentInput.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.main_red_text_color), spanStr, mSensWord.split(",")));
        }
        undoEditTool.setFlag(false);
        // 设置新内容期望光标位置
        Selection.setSelection(contentInput.getText(), selection);

    }

    /**
     * 过滤多余标签
     *
     * @param content
     * @return
     */
    private String FilterImageSize(String content) {
        // The matcher runs over the original string while deletions go to the StringBuffer copy,
        // so deleting never shifts the matches still to be found. The first five tags are kept and
        // recorded; each later tag is removed at its last occurrence in the buffer. Example: seven
        // tags a to g keep a to e, and f and g are deleted. The list is cleared on every call, so
        // it always reflects the latest content.
        StringBuffer sb = new StringBuffer(content);
        Matcher matcher = imageReg.matcher(content);
        try {
            int index = 0;
            chapterImageList.clear();
            while (matcher.find()) {
                final String group = matcher.group();
                if (index <  MAX_IMAGE_SIZE) {
                    chapterImageList.add(group);
                } else {
                    if (!TextUtils.isEmpty(group)) {
                        int lastIndex = sb.lastIndexOf(group);
                        sb.delete(lastIndex, lastIndex + group.length());
                    }
                }
                index++;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Changes only the height of the settings container; its width and other layout values stay as
     * they are.
     */
    private void initSettingLayoutHeight(int height) {
        ViewGroup.LayoutParams param = mSettingHeightLayout.getLayoutParams();
        param.height = height;
        mSettingHeightLayout.setLayoutParams(param);
    }


    //插入符号
    private void insertEditTextMark(EditText editText, String mark) {
        // Inserts at the selection start; -1 means there is no cursor and only a toast is shown.
        // For the mark at index 5 the cursor is moved back one character, so it lands before that
        // mark's last character. The insert itself fires the text watcher, which rebuilds the
        // body.
        int index = editText.getSelectionStart();
        if (index >= 0) {
            Editable editable = editText.getText();
            editable.insert(index, mark);
            if (mark.equals(marks[5])) {
                editText.setSelection(editText.getSelectionStart() - 1);
            }
        } else {
            ToastUtil.showShortToast("请先选择插入位置");
        }
    }

    /**
     * Builds the settings popup. The brightness bar runs from 0 to 255 and starts at the system
     * brightness. The text-size bar runs from 0 to 30 and maps to 8 to 38 sp; the starting size 16
     * gives progress 8.
     */
    private void showSettingPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_write_draft_setting_view, null);
        AppCompatSeekBar seekBar = (AppCompatSeekBar) view.findViewById(R.id.popwindow_write_draft_setting_view_seekBar_light);
        seekBar.setMax(255);
        seekBar.setProgress(getSystemBrightness());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBrightness(progress);
            }
        });

        AppCompatSeekBar seekBarTextSize = (AppCompatSeekBar) view.findViewById(R.id.popwindow_write_draft_setting_view_seekBar_textSize);
        seekBarTextSize.setMax(30);
        seekBarTextSize.setProgress(currentTextSize - MinTextSize);
        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 12 gives a size of 8 + 12 = 20, applied in sp by the int
                // overload of setTextSize.
                currentTextSize = MinTextSize + progress;
                contentInput.setTextSize(currentTextSize);
            }
        });


        // A focusable popup with a transparent background, so a touch outside dismisses it. It is
        // shown at the bottom and lifted by the height of the navigation bar so it is not covered.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.bottomBarAnimation);
        popupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getVirtualBarHeight());
        // The activity window is dimmed while the popup is open; the dismiss listener restores
        // full alpha.
        mainParams = getWindow().getAttributes();
        mainParams.alpha = 0.7f;
        getWindow().setAttributes(mainParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mainParams = getWindow().getAttributes();
                mainParams.alpha = 1f;
                getWindow().setAttributes(mainParams);
            }
        });
    }

    /**
     * 获取当前亮度
     *
     * @return
     */
    private int getSystemBrightness() {
        // Returns 0 when the system brightness setting cannot be found.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置当前亮度
     *
     * @param brightness
     */
    public void setBrightness(int brightness) {
        //根据当前进度改变亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales the 0 to 255 progress to the 0 to 1 window brightness; for example 128 gives
        // about 0.502. This changes only this window's brightness, not the system setting.
        lp.screenBrightness = (float) brightness * (1 / 255f);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取虚拟按键的高度
     *
     * @return
     */
    public int getVirtualBarHeight() {
        // Subtracts the usable display height from the real physical height, which getRealMetrics
        // gives through reflection. Example: 1920 real minus 1794 usable gives 126. Any reflection
        // failure returns 0.
        int vh = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 判断EditText是否可以滑动
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        //滑动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 图片标签单击监听
     *
     * @param string
     */
    @Override
    public void onClick(String string) {
        // Removes the img tags to get the resource id. Empty input or an id not in mImageList is
        // ignored. Otherwise the stored entity is opened in EditChapterImageActivity, and the
        // result comes back under REQUEST_CODE_IMAGE_INSERT.
        try {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(string)) {
                return;
            }
            string = string.replaceAll("<img>", "");
            string = string.replaceAll("</img>", "");
            if (!TextUtils.isEmpty(string)) {
                //判断数据中是否含有该图片
                if (mImageList.get(string) == null) {
                    return;
                }
                intent.setClass(this, EditChapterImageActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("data", mImageList.get(string));
                startActivityForResult(intent, REQUEST_CODE_IMAGE_INSERT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The length before the change lets afterTextChanged tell an insertion from a deletion.
        beforeContentLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //重设内容时不再重复处理，避免循环触发
        if (textEditFlag) {
            return;
        }
        String content = contentInput.getText().toString();

        // First pass: a tag followed on the same line by at least one character gets a newline
        // after it. Example: "<img>7</img>abc\n" becomes "<img>7</img>\nabc\n". The dot does not
        // match a newline, so a tag already followed by one is not matched. String.replace changes
        // every copy of the matched text.
        Matcher matcher = InputFilterRegEnd.matcher(content);
        try {
            while (matcher.find()) {
                try {
                    final String group = matcher.group();
                    L.e(group);
                    if (!TextUtils.isEmpty(group)) {
                        String replace = group.replaceAll("</img>", "</img>\n");
                        content = content.replace(group, replace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second pass: a tag preceded by any character other than a newline, a literal '|' or an
        // ideographic space gets a newline before it. Example: "x<img>7</img>" becomes
        // "x\n<img>7</img>". A tag at the very start has no preceding character and is left alone.
        Matcher matcher2 = InputFilterRegStart.matcher(content);
        try {
            while (matcher2.find()) {
                try {
                    final String group = matcher2.group();
                    L.e(group);
                    if (!TextUtils.isEmpty(group)) {
                        String replace = group.replaceAll("<img>", "\n<img>");
                        content = content.replace(group, replace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = 0;
        Matcher matcher3 = imageReg.matcher(content);
        try {
            while (matcher3.find()) {
                if (index < MAX_IMAGE_SIZE) {
                } else {
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is raised around the rebuild, so the setText inside reSetContent does not run
        // this normalization again; it is lowered afterwards so the next user edit is processed.
        textEditFlag = true;
        reSetContent(content);
        textEditFlag = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips the rebuild's own change, so the indent and the count are only handled for other
        // edits.
        if (textEditFlag) {
            return;
        }
        int length = s.length();
        int index = contentInput.getSelectionStart();
        // When the text did not get shorter and the character just before the cursor is a newline,
        // spaceStr is inserted at the cursor, indenting the new paragraph. Deleting back to a
        // newline does not add an indent because the length shrank.
        if (length > 0 && index > 0) {
            String word = s.toString().substring(index - 1, index);
            if (beforeContentLength <= length) {
                if (word.equals("\n")) {
                    s.insert(index, spaceStr);
                }
            }
        }
        //刷新撤销与重做按钮状态
        toolbarRedoIv.setEnabled(undoEditTool.canRedo());
        // Keeps both buttons' enabled state in line with UndoEditTool after each edit, even though
        // they are hidden.
        toolbarUndoIv.setEnabled(undoEditTool.canUndo());
        // The length is computed on the io scheduler and shown on the main thread. Example: text
        // counted as 120 shows "120/10000字". A late result from an older edit can briefly
        // overwrite a newer count.
        Observable.just(s.toString()).observeOn(Schedulers.io()).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return getStringLength(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer length) {
                toolbarTextCount.setText(length + "/10000字");
            }
        });
    }
}
