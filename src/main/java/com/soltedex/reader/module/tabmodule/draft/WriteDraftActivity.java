/*
 * Lets an author write or edit one chapter of a book, with a title, a body holding up to five
 * inline image tags, and an author note, and save it as a draft or release it. onCreate reads the
 * book, volume and chapter ids from the intent. It then either seeds an empty body for a new
 * chapter or loads the existing chapter from the server through formatNetString. Each body change
 * outside textEditFlag goes through onTextChanged, which moves image tags onto their own lines and
 * hands the text to reSetContent to rebuild placeholders, click spans, indent and sensitive-word
 * highlighting. Saving checks lengths and sensitive words, turns lines into <p> paragraphs with
 * getPostFormatString and posts them, and afterTextChanged also starts a silent auto-save for
 * drafts; shared state includes mImageList, chapterImageList and mSensWord.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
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
import com.soltedex.reader.module.tabmodule.draft.entity.ChapterContentEntity;
import com.soltedex.reader.module.tabmodule.draft.entity.InsertImageEntity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorChapterContentResponse;
import com.soltedex.reader.module.tabmodule.draft.response.SensWordResponse;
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
 * Receives image-tag taps through ClickSpan.ImageClickListener.onClick and watches the body field
 * as its own TextWatcher, which initViews registers.
 */
public class WriteDraftActivity extends KanaBaseActivity implements ClickSpan.ImageClickListener, TextWatcher {

    /**
     * Prefix placed at the start of each paragraph: formatNetString puts it where <p> was and
     * before each line, and afterTextChanged inserts it right after a typed newline.
     */
    private String spaceStr = "";

    @BindView(R.id.activity_write_draft_main_layout)
    AutoLinearLayout mainView;
    @BindView(R.id.activity_write_draft_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_write_draft_toolbar_left_back_iv)
    ImageView toolbarBackBtn;
    @BindView(R.id.activity_write_draft_right_finish_tv)
    TextView toolbarSaveBtn;
    @BindView(R.id.activity_write_draft_toolbar_undo_iv)
    ImageView toolbarUndoIv;
    @BindView(R.id.activity_write_draft_toolbar_redo_iv)
    ImageView toolbarRedoIv;
    @BindView(R.id.activity_write_draft_toolbar_title_text_count)
    TextView toolbarTextCount;
    @BindView(R.id.activity_write_draft_title_ed)
    EditText titleInput;
    @BindView(R.id.activity_write_draft_content_ed)
    EditText contentInput;

    @BindView(R.id.activity_write_draft_punctuation_layout)
    AutoLinearLayout mPunctuationLayout;
    @BindView(R.id.activity_write_draft_punctuation_bar)
    RecyclerView mPunctuationBar;

    @BindView(R.id.activity_write_draft_setting_layout)
    AutoLinearLayout mSettingLayout;
    @BindView(R.id.activity_write_draft_setting_bar)
    RecyclerView mSettingBar;
    @BindView(R.id.activity_write_draft_keyboard_layout)
    KeyboardLayout mKeyboardLayout;
    @BindView(R.id.activity_write_draft_setting_height_layout)
    RelativeLayout mSettingHeightLayout;

    @BindView(R.id.activity_write_draft_hiddenSoftKeyboard_iv)
    ImageView mHiddenSoftKeyboardBtn;
    @BindView(R.id.activity_write_draft_line1)
    View mLine1;
    @BindView(R.id.activity_write_draft_line2)
    View mLine2;
    @BindView(R.id.activity_write_draft_line3)
    View mLine3;
    @BindView(R.id.activity_write_draft_chat_tv)
    TextView mAuthorChatbtn;
    @BindView(R.id.activity_write_draft_insertPic_iv)
    ImageView mInsertPicIv;

    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.common_material_progress)
    ProgressWheel commonMaterialProgress;

    /**
     * Punctuation strings shown in the bar above the keyboard, one grid column each;
     * insertEditTextMark reads marks[5], so the array needs at least six entries.
     */
    private String[] marks;
    /**
     * Labels for the settings bar; the click switch matches these exact label strings, and
     * day_settingIcons and night_settingIcon are indexed by the same positions.
     */
    private String[] settingBtn;
    private QuickRecyclerAdapter<String> quickRecyclerAdapter;
    private QuickRecyclerAdapter<String> mSettingQuick;

    private VelocityTracker mVelocityTracker;

    /**
     * draftType is "1" for a chapter created here and "0" for an existing one; autoSaveChapter
     * flips it to "0" once the server returns a chapterId.
     */
    private String bookId, volumeId, chapterId, mSensWord, draftType;

    /**
     * Starts at 400 and is replaced by the last keyboard height that mKeyboardLayout reports; the
     * settings area takes this height while the keyboard is open.
     */
    private int DEFAULT_KEYBOARD_HEIGHT = 400;

    /**
     * Non-greedy, so "<img>a</img>x<img>b</img>" yields two matches rather than one spanning both;
     * "." does not cross newlines, so a tag split across lines is not matched.
     */
    private final Pattern imageReg = Pattern.compile("<img>.+?</img>");
    /**
     * Matches one character that is not a newline, '|' or an ideographic space, directly followed
     * by an image tag, which is text glued to the front of a tag on the same line.
     */
    private final Pattern InputFilterRegStart = Pattern.compile("[^\\n|\u3000]<img>.+?</img>");
    /**
     * Matches an image tag followed on the same line by at least one character and then a newline,
     * e.g. "<img>a</img>hi\n"; a tag followed straight by "\n" does not match.
     */
    private final Pattern InputFilterRegEnd = Pattern.compile("<img>.+?</img>.+?\\n");

    /**
     * Body length recorded in beforeTextChanged; afterTextChanged compares it with the new length
     * to skip auto-indent when text was removed.
     */
    private int beforeContentLength = 0;

    /**
     * Sent with every save; filled from the server copy or from WriteChapterNoteActivity, and
     * shown as the note button label when not empty.
     */
    private String noteString = "";//作者的话
    /**
     * Read from the "isDraft" extra, default true; true saves through createOrEditDraft and
     * enables auto-save, false releases through saveReleaseChapter.
     */
    private boolean isDraft = true;

    /**
     * Enforced by FilterImageSize, which deletes tags past the fifth, and by insertImageContent,
     * which refuses to insert when five are already present.
     */
    private final int MAX_IMAGE_SIZE = 5;//最多插入图片数

    private WindowManager.LayoutParams mainParams;
    /**
     * Text size in sp; the size seek bar's 0..30 progress maps to MinTextSize + progress, so
     * 8..38, and the starting 16 maps to progress 8.
     */
    private int MinTextSize = 8, currentTextSize = 16;

    /**
     * Request codes for startActivityForResult; onActivityResult also handles the literal 103, so
     * these must stay distinct from it.
     */
    private int REQUEST_CODE_NOTE = 2, REQUEST_CODE_IMAGE = 3, REQUEST_CODE_IMAGE_INSERT = 4;
    /**
     * Read by both adapters' convert methods, so changeDayNightColor must notify the adapters
     * after flipping it.
     */
    private boolean isDayStyle = true;

    /**
     * INSERT_IMAGE_STRING wraps a resource id as a tag, and FORMAT_IMAGE_STRING puts that tag
     * between newlines, so id "abc" is inserted as "\n<img>abc</img>\n" on a line of its own.
     */
    private final String INSERT_IMAGE_STRING = "<img>%s</img>";
    private final String FORMAT_IMAGE_STRING = "\n%s\n";

    /**
     * Tag strings found in the current body, in text order and at most MAX_IMAGE_SIZE;
     * FilterImageSize clears and refills it on every reSetContent, and it is read to place spans
     * and to check the insert limit.
     */
    private ArrayList<String> chapterImageList = new ArrayList<>();

    /**
     * Set only around the reSetContent call in onTextChanged; while it is true, the setText inside
     * reSetContent fires this watcher again and onTextChanged and afterTextChanged return at once
     * instead of recursing.
     */
    private boolean textEditFlag = false;

    /**
     * One icon per settings label, indexed by adapter position; both arrays need at least as many
     * entries as settingBtn.
     */
    private int[] day_settingIcons = {R.drawable.icon_to_night_day, R.drawable.icon_setting_day, R.drawable.icon_preview_day, R.drawable.icon_chapter_list_day};
    private int[] night_settingIcon = {R.drawable.icon_to_day_night, R.drawable.icon_setting_night, R.drawable.icon_preview_night, R.drawable.icon_chapter_list_night};

    /**
     * Last chapter loaded from the server, or null for a new chapter until a preview creates one;
     * its title and note are compared with the fields to decide whether there are unsaved changes.
     */
    private ChapterContentEntity serverContent;

    /**
     * All three limits are checked against getStringLength, which drops ideographic spaces,
     * newlines and image tags before counting, not against String.length().
     */
    private final int MIN_DRAFT_CONTENT_LENGTH = 10;
    private final int MAX_CONTENT_LENGTH = 10000;
    private final int MAX_TITLE_LENGTH = 15;
    /**
     * Placeholder drawn over each image tag; it is decoded once on the first reSetContent, and its
     * drawable is shared by a fresh ImageSpan per tag.
     */
    private ImageSpan smallPic = null;
    /**
     * Maps resource id to image entity, filled from the server's image list, from uploads and from
     * edits; onClick looks tags up here and the preview sends all of its values.
     */
    private HashMap<String, InsertImageEntity> mImageList = new HashMap<>();

    /**
     * 草稿自动保存间隔为3分钟
     */
    private long lastSaveTime = 0;
    /**
     * 3 * 60 * 1000 = 180000 ms; no timer drives it, and the gap is checked only when the body
     * changes, in afterTextChanged.
     */
    private final long AUTO_SAVE_TIME = 3 * 60 * 1000;

    /**
     * Created on contentInput in onCreate; its undo and redo callbacks hand back a full content
     * string and a selection range.
     */
    private UndoEditTool undoEditTool;

    /**
     * Views are bound before UndoEditTool is built on contentInput, and marks and settingBtn are
     * loaded before initViews because the grid column counts come from their lengths. The body is
     * seeded only after initViews has attached the text watcher, so seeded text goes through the
     * same span rebuild as typed text. Sensitive words come first from the local cache, then from
     * a default resource, and are replaced by the server list when that request succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_draft);
        ButterKnife.bind(this);
        lastSaveTime = System.currentTimeMillis();
        undoEditTool = new UndoEditTool(contentInput);
        undoEditTool.setUndoActionListener(new UndoEditTool.UndoActionListener() {
            @Override
            public void Undo(String content, int start, int end) {
                // Undo and redo both restore the whole text through reSetContent so image
                // placeholders and highlights are rebuilt, then restore the selection range the
                // tool recorded.
                reSetContent(content);
                Selection.setSelection(contentInput.getText(), start, end);
            }

            @Override
            public void Redo(String content, int start, int end) {
                reSetContent(content);
                Selection.setSelection(contentInput.getText(), start, end);
            }
        });
        Bundle bundle = getIntent().getExtras();
        bookId = bundle.getString("bookId");
        volumeId = bundle.getString("volumeId");
        chapterId = bundle.getString("chapterId");
        isDraft = bundle.getBoolean("isDraft", true);
        draftType = StringUtils.isEmpty(chapterId) ? "1" : "0";//0-已经存在的章节,1-新创建的章节
        marks = getResources().getStringArray(R.array.create_chapter_marks);
        settingBtn = getResources().getStringArray(R.array.create_chapter_setting_btns);
        initToolBar();
        initViews();
        // A new chapter starts from spaceStr alone; an existing one is filled when the server
        // answers, so its body stays empty until then.
        if (draftType.equals("1")) {
            setDefaultText(spaceStr);
        } else {
            getChapterContent();//设置草稿箱内容
        }
        //本地缓存读取敏感词
        try {
            // If the cache read throws, mSensWord stays null, and every check guarded by
            // TextUtils.isEmpty(mSensWord) skips sensitive-word work until the server list
            // arrives.
            mSensWord = CacheUtil.Open().edit("sensWord").getString(0);
            if (TextUtils.isEmpty(mSensWord)) {
                mSensWord = getResources().getString(R.string.default_SensWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshes the list from the server; on a successful code both cache slot 0 and mSensWord
        // take the new comma-separated string, which later checks and highlights use.
        HttpClient.getInstanceNew()
                .getSensWord()
                .compose(TransformUtils.<SensWordResponse>ioSchedulers())
                .subscribe(new SimpleSubscriber<SensWordResponse>() {
                    @Override
                    public void onNext(SensWordResponse sensWordResponse) {
                        super.onNext(sensWordResponse);
                        if (sensWordResponse.isCodeOk()) {
                            //本地缓存存储敏感词列表
                            try {
                                CacheUtil.Open().edit("sensWord").set(0, sensWordResponse.getData().getWords());
                                mSensWord = sensWordResponse.getData().getWords();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the progress layer, fetches the chapter for the logged-in user and fills the title,
     * note and body. A server code other than OK shows the server message and leaves the fields as
     * they are.
     */
    private void getChapterContent() {
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew()
                .getBookChapterContent(AppSP.getInstance(getContext()).getLoginUserEntity().UserId, chapterId)
                .compose(TransformUtils.<AuthorChapterContentResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<AuthorChapterContentResponse>() {
                    @Override
                    public void onNext(AuthorChapterContentResponse authorChapterContentResponse) {
                        super.onNext(authorChapterContentResponse);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        if (authorChapterContentResponse.isCodeOk()) {
                            serverContent = authorChapterContentResponse.getData();
                            // Server titles can carry <p> tags, which clearTitleString strips
                            // before display.
                            titleInput.setText(clearTitleString(serverContent.getTitle()));
                            noteString = serverContent.getNote() == null ? "" : serverContent.getNote();
                            mAuthorChatbtn.setText(TextUtils.isEmpty(noteString) ? "作者白话" : noteString);
                            // formatNetString also records every returned image in mImageList, so
                            // taps on the restored tags can open the image editor.
                            setDefaultText(formatNetString(serverContent.getContent(), serverContent.getImgs()));
                        } else
                            ToastUtil.showShortToast(authorChapterContentResponse.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        ToastUtil.showShortToast("内容获取失败，请退出重试");
                    }
                });
    }

    /**
     * The append fires the text watcher, so onTextChanged already rebuilds the spans once, while
     * undoEditTool gets the raw text as its baseline. Focus goes to the title when it is empty,
     * otherwise to the end of the body. The closing reSetContent rebuilds from defaultText and
     * clamps the restored cursor to the new length.
     */
    private void setDefaultText(String defaultText) {
        contentInput.append(defaultText);
        undoEditTool.setDefaultText(defaultText);
        if (TextUtils.isEmpty(titleInput.getText().toString()))
            titleInput.requestFocus();
        else {
            contentInput.requestFocus();
            contentInput.setSelection(contentInput.getText().toString().length());
        }
        reSetContent(defaultText);
    }

    /**
     * Wires the back, save, undo and redo controls in the toolbar.
     */
    private void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarBackBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Routes through onBackPressed so the unsaved-changes dialog also covers the
                // toolbar back icon.
                onBackPressed();
            }
        });
        toolbarSaveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stays disabled until the checks fail or the save request fails, so a second tap
                // cannot send the chapter twice. A failed check completes the stream and re-enables
                // the button.
                toolbarSaveBtn.setEnabled(false);
                // The checks in filter run on the main thread so they can show toasts; a rejected
                // item never reaches onNext, only onCompleted. Conversion to paragraphs happens in
                // map after the switch made by ioSchedulers.
                Observable.just(contentInput.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<String, Boolean>() {
                            @Override//预处理
                            public Boolean call(String content) {
                                String title = titleInput.getText().toString();
                                if (StringUtils.isEmpty(title)) {
                                    ToastUtil.showShortToast("章节标题不能为空");
                                    return false;
                                }
                                // Title and body are measured with getStringLength, so spaces,
                                // newlines and image tags do not count toward the 15 and 10..10000
                                // limits.
                                if (getStringLength(title) > MAX_TITLE_LENGTH) {
                                    ToastUtil.showShortToast("章节标题不能超过15个汉字");
                                    return false;
                                }
                                if (getStringLength(content) < MIN_DRAFT_CONTENT_LENGTH) {
                                    ToastUtil.showShortToast("正文内容不能少于10个字");
                                    return false;
                                }
                                if (getStringLength(content) > MAX_CONTENT_LENGTH) {
                                    ToastUtil.showShortToast("正文内容不能大于10000字");
                                    return false;
                                }
                                if (!TextUtils.isEmpty(mSensWord)) {
                                    // mSensWord is a comma-separated list; any hit rejects the
                                    // save, while reSetContent only highlights the same words.
                                    if (KeywordUtil.hasKeywordString(content, mSensWord.split(","))) {
                                        ToastUtil.showShortToast("正文内容包含敏感字");
                                        return false;
                                    }
                                }
                                return true;
                            }
                        })
                        .compose(TransformUtils.<String>ioSchedulers())
                        .map(new Func1<String, String>() {
                            @Override//格式化输出
                            public String call(String s) {
                                return getPostFormatString(s);
                            }
                        })
                        .compose(TransformUtils.<String>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<String>() {
                            // Marks that saveChapter has taken over; onCompleted then leaves the
                            // button disabled, and the failure paths in saveChapter re-enable it.
                            private boolean saving = false;

                            @Override
                            public void onNext(String content) {
                                super.onNext(content);
                                // Saves only when there is something to undo, or when an existing
                                // chapter's title or note differs from the server copy; otherwise
                                // the screen just closes with no request. onBackPressed and
                                // autoSaveChapter use the same test.
                                if (undoEditTool.canUndo() || (draftType.equals("0") && (serverContent != null && !(TextUtils.equals(serverContent.getTitle(), titleInput.getText().toString()) && TextUtils.equals(serverContent.getNote(), noteString))))) {
                                    saving = true;
                                    saveChapter(titleInput.getText().toString(), content);
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                toolbarSaveBtn.setEnabled(true);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (!saving)
                                    toolbarSaveBtn.setEnabled(true);
                            }
                        });
            }
        });
        // Both buttons start disabled; afterTextChanged sets them from canRedo and canUndo after
        // each body change.
        toolbarRedoIv.setEnabled(false);
        toolbarRedoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoEditTool.redo();
            }
        });

        toolbarUndoIv.setEnabled(false);
        toolbarUndoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoEditTool.undo();
            }
        });
    }

    /**
     * isDraft picks the draft endpoint or the release endpoint; both hide the progress layer and
     * re-enable the save button on failure. On success the progress layer stays up for 1000 ms
     * before the screen moves on.
     */
    private void saveChapter(String title, String content) {//保存以及发布章节
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        if (isDraft) {
            HttpClient.getInstanceNew()
                    .createOrEditDraft(bookId, AppSP.getInstance(this).getLoginUserEntity().UserId, volumeId, chapterId,
                            title, content, noteString, draftType)
                    .compose(TransformUtils.<AuthorChapterContentResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<AuthorChapterContentResponse>() {
                        @Override
                        public void onNext(AuthorChapterContentResponse authorChapterContentResponse) {
                            super.onNext(authorChapterContentResponse);
                            if (authorChapterContentResponse.isCodeOk()) {
                                // A new chapter has no id until its first draft save; the returned
                                // id is passed on to DraftSaveSuccessActivity.
                                if (StringUtils.isEmpty(chapterId))
                                    chapterId = authorChapterContentResponse.getData().getChapterId();
                                commonMaterialProgressLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        commonMaterialProgressLayout.setVisibility(View.GONE);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("chapterId", chapterId);
                                        startActivity(DraftSaveSuccessActivity.class, bundle);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showShortToast(authorChapterContentResponse.msg);
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                                toolbarSaveBtn.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            toolbarSaveBtn.setEnabled(true);
                        }
                    });
        } else {//发布接口
            // Releasing sends the chapter id with the title, formatted content and note; on
            // success the server message is shown after the same 1000 ms delay and the screen
            // closes.
            HttpClient.getInstanceNew()
                    .saveReleaseChapter(AppSP.getInstance(getContext()).getLoginUserEntity().UserId, chapterId, title, content, noteString)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                commonMaterialProgressLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        commonMaterialProgressLayout.setVisibility(View.GONE);
                                        ToastUtil.showShortToast(baseResponse.msg);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showShortToast(baseResponse.msg);
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                                toolbarSaveBtn.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            toolbarSaveBtn.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Sets up image insertion, the body field's movement method, filter and watcher, the
     * punctuation and settings bars, keyboard tracking and the note button.
     */
    private void initViews() {
        mInsertPicIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // getSelectionStart is -1 when the field has no cursor, so the image chooser opens
                // only when there is a place to insert its tag.
                if (contentInput.getSelectionStart() >= 0) {
                    ChooseChapterImageHelper.getInstance().showImageChooseDialog(WriteDraftActivity.this);
                } else {
                    ToastUtil.showShortToast("请先选择插入位置");
                }
            }
        });
        // LinkMovementMethod passes taps on ClickableSpan instances in the text to their onClick.
        contentInput.setMovementMethod(LinkMovementMethod.getInstance());
        contentInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source;
            }
        }});
        // From here on each body change reaches beforeTextChanged, onTextChanged and
        // afterTextChanged in this class.
        contentInput.addTextChangedListener(this);
        mPunctuationBar.setHasFixedSize(true);
        // One column per mark, so all the punctuation fits in a single row.
        mPunctuationBar.setLayoutManager(new GridLayoutManager(this, marks.length));
        quickRecyclerAdapter = new QuickRecyclerAdapter<String>(this, R.layout.item_simple_text, Arrays.asList(marks)) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s, int position) {
                TextView tv = holder.getView(R.id.item_simple_text_tv);
                // Text style follows isDayStyle; API 23 and later take the one-argument
                // setTextAppearance, older ones the Context overload.
                if (isDayStyle) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        tv.setTextAppearance(R.style.CreateDraftToolbarTextStyleDay);
                    } else {
                        tv.setTextAppearance(WriteDraftActivity.this.getContext(), R.style.CreateDraftToolbarTextStyleDay);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        tv.setTextAppearance(R.style.CreateDraftToolbarTextStyleNight);
                    } else {
                        tv.setTextAppearance(WriteDraftActivity.this.getContext(), R.style.CreateDraftToolbarTextStyleNight);
                    }
                }
                holder.setText(R.id.item_simple_text_tv, s);
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Inserts into whichever input has focus; with neither focused the tap does
                // nothing.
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

        mSettingBar.setHasFixedSize(true);
        mSettingBar.setLayoutManager(new GridLayoutManager(this, settingBtn.length));
        mSettingQuick = new QuickRecyclerAdapter<String>(this, R.layout.item_text_with_icon, Arrays.asList(settingBtn)) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s, int position) {
                if (isDayStyle) {
                    holder.setText(R.id.item_text_with_icon_tv, s);
                    holder.setImageResource(R.id.item_text_with_icon_iv, day_settingIcons[position]);
                } else {
                    // At night the first label reads "日间", but clicks still switch on
                    // settingBtn[position], so the original "夜晚" case still toggles the mode.
                    holder.setText(R.id.item_text_with_icon_tv, s.equals("夜晚") ? "日间" : s);
                    holder.setImageResource(R.id.item_text_with_icon_iv, night_settingIcon[position]);
                }
            }
        };
        mSettingQuick.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (settingBtn[position]) {
                    case "夜晚":
                        changeDayNightColor();
                        break;
                    case "设置":
                        showSettingPopWindow();
                        break;
                    case "预览":
                        // Preview sends the current title, the body from getPreviewString with
                        // image tags removed, and every entity in mImageList, listed in HashMap
                        // iteration order.
                        Intent intent = new Intent(WriteDraftActivity.this, ReadLocalBookActivity.class);
                        String content = contentInput.getText().toString();
                        if (serverContent == null) {
                            serverContent = new ChapterContentEntity();
                        }
                        serverContent.setTitle(titleInput.getText().toString());
                        serverContent.setContent(getPreviewString(content));
                        intent.putExtra("KEY_INTENT_PREVIEW_DATA", serverContent);
                        if (serverContent != null) {
                            Iterator<Map.Entry<String, InsertImageEntity>> entries = mImageList.entrySet().iterator();
                            List<InsertImageEntity> imgs = new ArrayList<>();
                            while (entries.hasNext()) {
                                imgs.add(entries.next().getValue());
                            }
                            intent.putExtra("KEY_INTENT_PREVIEW_DATA_IMAGE", (Serializable) imgs);
                        }
                        intent.putExtra("KEY_INTENT_LOCAL_TXT", false);
                        startActivity(intent);
                        break;
                    case "目录":
                        // The chapter list opens with this screen's extras plus canEdit set to
                        // false.
                        Bundle bundle = getIntent().getExtras();
                        bundle.putBoolean("canEdit", false);
                        startActivity(AuthorBookChapterListActivity.class, bundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSettingBar.setAdapter(mSettingQuick);

        mHiddenSoftKeyboardBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Hides the keyboard only when mKeyboardLayout reports it open.
                if (mKeyboardLayout.isKeyboardActive()) {
                    TDevice.hideSoftKeyboard(contentInput);
                }
            }
        });
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
                // On API levels above 18, an open keyboard sets the settings area to the
                // keyboard's height and a closed one shrinks it to 48 dp; for example, a 760 px
                // keyboard makes the area 760 px and stores 760 in DEFAULT_KEYBOARD_HEIGHT.
                if (Build.VERSION.SDK_INT > 18) {
                    if (active) { //打开
                        if (DEFAULT_KEYBOARD_HEIGHT != keyboardHeight) {
                            DEFAULT_KEYBOARD_HEIGHT = keyboardHeight;
                        }
                        initSettingLayoutHeight(DEFAULT_KEYBOARD_HEIGHT);
                    } else {
                        initSettingLayoutHeight((int) TDevice.dpToPixel(48));
                    }
                }
            }
        });
        // Before getChapterContent returns, noteString is empty, so the default label shows.
        mAuthorChatbtn.setText(TextUtils.isEmpty(noteString) ? "作者白话" : noteString);
        mAuthorChatbtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("data", noteString);
                intent.setClass(WriteDraftActivity.this, WriteChapterNoteActivity.class);
                // The note editor gets the current note and returns a new one under "data" with
                // REQUEST_CODE_NOTE.
                startActivityForResult(intent, REQUEST_CODE_NOTE);
            }
        });
    }

    /**
     * Flips isDayStyle and recolors the toolbar, inputs, bars, separators and background for that
     * mode. The adapters are notified last because their convert methods read isDayStyle to pick
     * text styles, labels and icons.
     */
    private void changeDayNightColor() {
        if (isDayStyle) {
            isDayStyle = false;
            toolbar.setBackgroundResource(R.color.toolbar_night_style_bg_color);
            if (Build.VERSION.SDK_INT >= 23) {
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
            isDayStyle = true;
            toolbar.setBackgroundResource(R.color.systemStatusBar_background_red_color);
            if (Build.VERSION.SDK_INT >= 23) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is also handed to ChooseChapterImageHelper after the branches below.
        // Request code 103 opens EditChapterImageActivity on the file path the helper holds.
        // REQUEST_CODE_IMAGE stores the uploaded image in mImageList under its resource id and
        // inserts its tag; REQUEST_CODE_IMAGE_INSERT stores an edited, already inserted image.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NOTE) {
                // The returned note replaces the old one and goes out with the next save.
                noteString = data.getStringExtra("data");
                mAuthorChatbtn.setText(TextUtils.isEmpty(noteString) ? "作者白话" : noteString);
            } else if (requestCode == 103) {//插图编辑
                Intent intent = new Intent();
                intent.setClass(WriteDraftActivity.this, EditChapterImageActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("KEY_INTENT_IMAGE_FILE_PATH", ChooseChapterImageHelper.getInstance().getFilePath());
                startActivityForResult(intent, REQUEST_CODE_IMAGE);
            } else if (requestCode == REQUEST_CODE_IMAGE) {//插入图片返回
                try {
                    // A missing or wrong "data" extra throws inside the try and is only logged, so
                    // nothing is stored or inserted.
                    InsertImageEntity entity = (InsertImageEntity) data.getSerializableExtra("data");
                    L.e("upload image id=" + entity.getResourceId());
                    // Stored before insertion so the tag can be opened for editing; if five images
                    // are already present, insertImageContent adds no tag but the entity stays in
                    // mImageList.
                    mImageList.put(entity.getResourceId(), entity);
                    insertImageContent(entity.getResourceId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CODE_IMAGE_INSERT) {
                try {
                    InsertImageEntity entity = (InsertImageEntity) data.getSerializableExtra("data");
                    // An edited image keeps its tag in the body; only the stored entity under the
                    // same resource id is replaced.
                    mImageList.put(entity.getResourceId(), entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ChooseChapterImageHelper.getInstance().handImageChooseResult(this, requestCode, resultCode, data);
        }
    }

    private String getPostFormatString(String s) {
        s = s.replaceAll("　　\\n", "");
        s = s.replaceAll("　", "");
        s = s.replaceAll("\\n", "</p><p>");
        StringBuffer sb = new StringBuffer(s);
        sb.insert(0, "<p>");
        s = sb.append("</p>").toString();
        s = s.replaceAll("<p></p>", "");
        L.e(s);
        return s;
    }

    /**
     * Same cleanup for the preview, but image tags are deleted and each newline becomes the "
     * [kana]" separator; the backslashes in the replacement make the brackets literal. Example:
     * "ab\n<img>x</img>\ncd" becomes "ab [kana] [kana]cd", the same separator formatNetString
     * splits server content on.
     */
    private String getPreviewString(String s) {
        s = s.replaceAll("　　\\n", "");
        s = s.replaceAll("　", "");
        s = s.replaceAll("<img>.+?</img>", "");//图片移除
        s = s.replaceAll("\\n", " \\[kana\\]");
        return s;
    }

    /**
     * Counts text for the limits and the toolbar counter: paired ideographic spaces before a
     * newline, all other ideographic spaces, newlines and image tags are removed, emoji go through
     * StringUtils.replaceEmoji, and the rest is measured by StringUtils.getGBKStringLength.
     */
    private int getStringLength(String s) {
        s = s.replaceAll("　　\\n", "");
        s = s.replaceAll("　", "");
        s = s.replaceAll("\\n", "");
        s = s.replaceAll("<img>.+?</img>", "");//图片不算字数
        s = StringUtils.replaceEmoji(s);
        return StringUtils.getGBKStringLength(s);
    }

    /**
     * Converts server content back into editor text. The image list is registered in mImageList
     * first; then <p> becomes spaceStr, </p> becomes a newline, and the text is split on the "
     * [kana]" separator. Each empty piece is replaced by a tag for the image at the front of imgs,
     * which is then removed from the list passed in. Example with spaceStr S and imgs [X]: "a
     * [kana] [kana]b" plus "\n" splits into "a", "" and "b\n", giving
     * S+"a\n"+S+"<img>X</img>\n"+S+"b\n\n"+S.
     */
    private String formatNetString(String s, List<InsertImageEntity> imgs) {
        if (imgs != null)
            for (int i = 0; i < imgs.size(); i++) {
                mImageList.put(imgs.get(i).getResourceId(), imgs.get(i));
            }
        s += "\n";
        s = s.replaceAll("<p>", spaceStr);
        s = s.replaceAll("</p>", "\n");
        String[] strings = s.split(" \\[kana\\]");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length; i++) {
            try {
                // If imgs is null or already used up, the exception is caught and the empty piece
                // stays an empty line.
                if (TextUtils.isEmpty(strings[i]) && mImageList.size() > 0) {
                    strings[i] = String.format(INSERT_IMAGE_STRING, imgs.get(0).getResourceId());//替换成图片
                    imgs.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            sb.append(spaceStr + strings[i] + "\n");
        }
        sb.append(spaceStr);
        return sb.toString();
    }

    /**
     * Strips paragraph tags only; any other markup stays in the title.
     */
    private String clearTitleString(String s) {
        s = s.replaceAll("<p>", "");
        s = s.replaceAll("</p>", "");
        return s;
    }

    /**
     * The limit uses chapterImageList from the last rebuild. The tag goes in at the cursor with
     * surrounding newlines, which fires onTextChanged, and the following reSetContent rebuilds the
     * spans from the field's current text.
     */
    private void insertImageContent(String fileName) {
        if (chapterImageList.size() < MAX_IMAGE_SIZE) {
            String image = String.format(INSERT_IMAGE_STRING, fileName);//<img>imagename</img>
            L.e("upload image content=" + image);
            insertEditTextMark(contentInput, String.format(FORMAT_IMAGE_STRING, image));
            reSetContent(contentInput.getText().toString());
        }
    }

    /**
     * 更改插入图片效果
     */
    private void reSetContent(String string) {
        string = FilterImageSize(string);
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        if (smallPic == null) {
            Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.img_chapter_image_small_pic);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), pic);
            drawable.setBounds(0, 0, pic.getWidth(), pic.getHeight());
            smallPic = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        for (int i = 0; i < chapterImageList.size(); i++) {
            try {
                String image = chapterImageList.get(i);
                ClickSpan clickSpan = new ClickSpan(image, this);
                // Spans are placed at the first indexOf of each tag, so two identical tags both
                // land on the first one. Example: "<img>ab</img>" at 0 has length 13; the
                // ClickSpan covers 0..11 and the ImageSpan 0..13, so the whole tag is drawn as the
                // placeholder.
                sb.setSpan(clickSpan, string.indexOf(image), string.indexOf(image) + image.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ImageSpan imageSpan = new ImageSpan(smallPic.getDrawable(), ImageSpan.ALIGN_BASELINE);
                sb.setSpan(imageSpan, string.indexOf(image), string.indexOf(image) + image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置内容左侧缩进
        LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(96, 0);
        sb.setSpan(standard, 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //记录光标位置
        int index = contentInput.getSelectionStart() > sb.length() ? sb.length() : contentInput.getSelectionStart();
        L.e("chapter index" + index);
        //内容设置前
        undoEditTool.setFlag(true);
        if (!TextUtils.isEmpty(mSensWord)) {
            // KeywordUtil.matcherSearchTitle returns the text with each comma-separated sensitive
            // word colored main_red_text_color; without a word list the spans are set unchanged.
            contentInput.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.main_red_text_color), sb, mSensWord.split(",")));
        } else {
            contentInput.setText(sb);
        }
        //内容设置后
        undoEditTool.setFlag(false);
        //设置光标位置
        Selection.setSelection(contentInput.getText(), index);
    }

    /**
     * Collects up to MAX_IMAGE_SIZE tags into chapterImageList in text order and deletes every
     * later match from the returned copy. Matching runs on the original s while deletions edit
     * buffer, each extra tag being cut at its lastIndexOf in the buffer. Example with six
     * different tags: the first five are kept and the sixth is cut out of the text.
     */
    private String FilterImageSize(String s) {
        StringBuffer buffer = new StringBuffer(s);
        Matcher matcher = imageReg.matcher(s);
        int i = 0;
        try {
            chapterImageList.clear();
            while (matcher.find()) {    //查找与该模式匹配的子串序列
                String result = matcher.group();
                if (i >= MAX_IMAGE_SIZE) {
                    if (!TextUtils.isEmpty(result)) {
                        int index = buffer.lastIndexOf(result);
                        buffer.delete(index, index + result.length());
                    }
                } else {
                    chapterImageList.add(result);
                }
                i++;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * Sets the settings area's layout height in pixels and applies it through setLayoutParams.
     */
    private void initSettingLayoutHeight(int height) {
        ViewGroup.LayoutParams params = mSettingHeightLayout.getLayoutParams();
        params.height = height;
        mSettingHeightLayout.setLayoutParams(params);
    }

    /**
     * Inserts at the selection start, or shows a toast when there is no cursor. When the inserted
     * string is marks[5], the cursor moves one character back so it sits before that string's last
     * character. Image tags from insertImageContent also come through here.
     */
    private void insertEditTextMark(EditText editText, String s) {
        int index = editText.getSelectionStart();
        if (index >= 0) {
            editText.getText().insert(index, s);
            if (s.equals(marks[5])) {
                editText.setSelection(editText.getSelectionStart() - 1);
            }
        } else {
            ToastUtil.showShortToast("请先选择插入位置");
        }
    }

    /**
     * Opens a bottom panel with two seek bars: brightness 0..255 starting at the system value, and
     * text size 0..30 added to MinTextSize. The popup is raised from the bottom by
     * getVirtualBarHeight pixels, and the window alpha is set to 0.7 while it shows and back to 1
     * on dismiss.
     */
    private void showSettingPopWindow() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_write_draft_setting_view, null);
        AppCompatSeekBar mLightSeekBar = (AppCompatSeekBar) contentView.findViewById(R.id.popwindow_write_draft_setting_view_seekBar_light);
        mLightSeekBar.setMax(255);
        mLightSeekBar.setProgress(getSystemBrightness());
        mLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes only this window's brightness; the system setting is read here but not
                // written.
                setBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        AppCompatSeekBar mTextSizeSeekBar = (AppCompatSeekBar) contentView.findViewById(R.id.popwindow_write_draft_setting_view_seekBar_textSize);
        mTextSizeSeekBar.setMax(30);
        mTextSizeSeekBar.setProgress(currentTextSize - MinTextSize);
        mTextSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 8 gives 16 sp, and progress 30 gives 38 sp.
                currentTextSize = MinTextSize + progress;
                contentInput.setTextSize(currentTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.bottomBarAnimation);
        popupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getVirtualBarHeight());
        // 弹窗显示时主界面变暗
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
     * 获取系统的亮度
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Maps 0..255 to the window's 0..1 screenBrightness, so 128 gives about 0.502 and 255 gives 1;
     * only this window is affected.
     */
    public void setBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness * (1f / 255f);
        getWindow().setAttributes(lp);
    }

    /**
     * Real display height, read through reflection of Display.getRealMetrics, minus the height
     * getHeight reports, e.g. 1920 - 1794 = 126 px. Any reflection failure leaves 0, so the popup
     * then sits at the bottom edge.
     */
    public int getVirtualBarHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            Method getRealMetrics = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(defaultDisplay, displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            realHeight = heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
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
     * Called with a tag string such as "<img>abc</img>"; the tag markup is stripped to get the
     * resource id. Only ids known to mImageList open EditChapterImageActivity, and its result
     * comes back as REQUEST_CODE_IMAGE_INSERT.
     */
    @Override
    public void onClick(String tag) {
        try {
            if (TextUtils.isEmpty(tag)) return;
            tag = tag.replaceAll("<img>", "");
            tag = tag.replaceAll("</img>", "");
            if (!TextUtils.isEmpty(tag) && mImageList.get(tag) != null) {
                Intent intent = new Intent();
                intent.setClass(WriteDraftActivity.this, EditChapterImageActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("data", mImageList.get(tag));
                startActivityForResult(intent, REQUEST_CODE_IMAGE_INSERT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Also runs during the setText inside reSetContent, since this callback has no
        // textEditFlag check.
        beforeContentLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for each body change except the nested ones from reSetContent, and rewrites the
        // whole text each time. It first moves text that follows a tag on the same line onto a new
        // line, then does the same for text glued before a tag; String.replace changes every copy
        // of a matched piece. Example: "x<img>a</img>y\n" becomes "x<img>a</img>\ny\n" and then
        // "x\n<img>a</img>\ny\n".
        if (textEditFlag) return;
        String contentString = contentInput.getText().toString();
        //图片后紧跟文字时换行
        Matcher kanaRegMatcher = InputFilterRegEnd.matcher(contentString);
        try {
            while (kanaRegMatcher.find()) {
                try {
                    String kanaResult = kanaRegMatcher.group();    //获得匹配后的结果
                    L.e(kanaResult);
                    if (TextUtils.isEmpty(kanaResult)) continue;
                    kanaResult = kanaResult.replaceAll("</img>", "</img>\n");
                    contentString = contentString.replace(kanaRegMatcher.group(), kanaResult);
                } catch (Exception kanaE) {
                    kanaE.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片前紧跟文字时换行
        Matcher kanaRegMatcher1 = InputFilterRegStart.matcher(contentString);
        try {
            while (kanaRegMatcher1.find()) {
                try {
                    String kanaResult = kanaRegMatcher1.group();    //获得匹配后的结果
                    L.e(kanaResult);
                    if (TextUtils.isEmpty(kanaResult)) continue;
                    kanaResult = kanaResult.replaceAll("<img>", "\n<img>");
                    contentString = contentString.replace(kanaRegMatcher1.group(), kanaResult);
                } catch (Exception kanaE) {
                    kanaE.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片检测
        Matcher matcher = imageReg.matcher(contentString);
        int i = 0;
        try {
            while (matcher.find() && i < MAX_IMAGE_SIZE) {
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // textEditFlag makes the watcher callbacks fired by the setText in reSetContent return
        // early.
        textEditFlag = true;
        reSetContent(contentString);
        textEditFlag = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped during reSetContent. For drafts, a change more than AUTO_SAVE_TIME after the
        // last save starts autoSaveChapter and resets the timer, whether or not that save goes
        // through. The auto-indent, the undo and redo buttons and the counter are updated
        // afterwards.
        if (textEditFlag) return;
        if (isDraft) {//如果是草稿箱
            long newTime = System.currentTimeMillis();
            L.d("newTime=" + newTime);
            if ((newTime - lastSaveTime) > AUTO_SAVE_TIME) {//自动保存
                L.d("lastSaveTime=" + lastSaveTime);
                lastSaveTime = newTime;
                autoSaveChapter();
            }
        }
        int len = s.length();
        int index = contentInput.getSelectionStart();
        //多行自动缩进
        if (len > 0 && index > 0) {
            String string = s.toString().substring(index - 1, index);
            if ((beforeContentLength <= len) && string.equals("\n")) {
                s.insert(index, spaceStr);
            }
        }
        toolbarRedoIv.setEnabled(undoEditTool.canRedo());
        toolbarUndoIv.setEnabled(undoEditTool.canUndo());
        // The length is computed on an io thread and shown on the main thread as "count/10000字".
        Observable.just(s.toString()).observeOn(Schedulers.io()).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String text) {
                return getStringLength(text);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                toolbarTextCount.setText(integer + "/10000字");
            }
        });
    }

    /**
     * Runs the same checks as the save button but without toasts, and the same change test, so an
     * unchanged or invalid body is simply not sent. On success a new chapter adopts the server's
     * chapterId and draftType becomes "0", so later saves edit that chapter instead of creating
     * another.
     */
    private void autoSaveChapter() {//自动保存
        Observable.just(contentInput.getText().toString())
                .compose(TransformUtils.<String>ioSchedulers())
                .filter(new Func1<String, Boolean>() {
                    @Override//预处理
                    public Boolean call(String content) {
                        String title = titleInput.getText().toString();
                        if (StringUtils.isEmpty(title))
                            return false;
                        if (getStringLength(title) > MAX_TITLE_LENGTH)
                            return false;
                        if (getStringLength(content) < MIN_DRAFT_CONTENT_LENGTH)
                            return false;
                        if (getStringLength(content) > MAX_CONTENT_LENGTH)
                            return false;
                        if (!TextUtils.isEmpty(mSensWord))
                            if (KeywordUtil.hasKeywordString(content, mSensWord.split(",")))
                                return false;
                        return true;
                    }
                })
                .compose(TransformUtils.<String>ioSchedulers())
                .map(new Func1<String, String>() {
                    @Override//格式化输出
                    public String call(String s) {
                        return getPostFormatString(s);
                    }
                })
                .compose(TransformUtils.<String>defaultSchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String content) {
                        super.onNext(content);
                        if (undoEditTool.canUndo() || (draftType.equals("0") && (serverContent != null && !(TextUtils.equals(serverContent.getTitle(), titleInput.getText().toString()) && TextUtils.equals(serverContent.getNote(), noteString))))) {
                            HttpClient.getInstanceNew()
                                    .createOrEditDraft(bookId, AppSP.getInstance(WriteDraftActivity.this).getLoginUserEntity().UserId, volumeId, chapterId,
                                            titleInput.getText().toString(), content, noteString, draftType)
                                    .compose(TransformUtils.<AuthorChapterContentResponse>defaultSchedulers())
                                    .subscribe(new SimpleSubscriber<AuthorChapterContentResponse>(false) {
                                        @Override
                                        public void onNext(AuthorChapterContentResponse authorChapterContentResponse) {
                                            super.onNext(authorChapterContentResponse);
                                            if (authorChapterContentResponse.isCodeOk()) {
                                                if (StringUtils.isEmpty(chapterId)) {
                                                    chapterId = authorChapterContentResponse.getData().getChapterId();
                                                    draftType = "0";//创建完保存
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        try {
            // Asks for confirmation when the same change test used for saving finds edits;
            // confirming closes without saving. If anything in the check or the dialog throws, the
            // screen closes anyway.
            if (undoEditTool.canUndo() || (draftType.equals("0") && (serverContent != null && !(TextUtils.equals(serverContent.getTitle(), titleInput.getText().toString()) && TextUtils.equals(serverContent.getNote(), noteString))))) {
                new MaterialDialog.Builder(getContext())
                        .title("提示").content("确定不保存修改内容就退出？")
                        .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
