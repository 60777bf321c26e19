/*
 * Collects the inputs for a new book and submits them to create it. A title comes from the text
 * field, and the class, introduction and tags come from child screens started for a result. The
 * cover comes from ChooseBookImageHelper as an image file, which is turned into a Base64 string.
 * The shared fields classId, bookIntroduction, bookCoverString and bookTagList are filled in
 * onActivityResult and read by doFinishCreateBook. That method checks the inputs, sends the create
 * request, and then uploads the cover, using the id returned by the server, only when a cover was
 * chosen. When the create succeeds the screen posts RefreshAuthorBookListEvent and closes one
 * second later, and a failed cover upload offers a retry or skip dialog instead.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.RefreshAuthorBookListEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.model.SimpleResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.tabmodule.draft.view.ChooseBookImageHelper;
import com.soltedex.reader.net.HttpClient;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthorCreateNewBookActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_createNewBook_class_tv)
    TextView mBookClassTv;
    @BindView(R.id.activity_createNewBook_class_Layout)
    AutoLinearLayout mBookClassLayout;
    @BindView(R.id.activity_createNewBook_introduce_tv)
    TextView mBookIntroduceTv;
    @BindView(R.id.activity_createNewBook_introduce_Layout)
    AutoLinearLayout mBookIntroduceLayout;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.activity_createNewBook_finish_tv)
    TextView mBookFinishTv;
    @BindView(R.id.activity_createNewBook_bookName_input)
    EditText bookNameInput;
    @BindView(R.id.activity_createNewBook_bookCover_iv)
    ImageView mBookCoverIv;
    @BindView(R.id.common_material_progress)
    ProgressWheel commonMaterialProgress;

    @BindView(R.id.activity_createNewBook_bookTag_tv)
    TextView mBookTagTv;
    @BindView(R.id.activity_createNewBook_bookTag_Layout)
    AutoLinearLayout mBookTagLayout;

    private int REQUEST_CODE_CLASS = 1;
    private int REQUEST_CODE_INTRODUCE = 2;
    private final int REQUEST_CODE_PHOTO_CAPTURE = 101;
    private final int REQUEST_CODE_PHOTO_PICK = 102;
    private final int REQUEST_CODE_PHOTO_CUT = 103;
    /**
     * -1 means no class has been picked yet, and doFinishCreateBook rejects any negative value. A
     * class result without a "classId" extra also falls back to -1.
     */
    private int classId = -1;
    /**
     * Sent to the server exactly as held, so an empty introduction is allowed, and it is passed to
     * the introduction screen so that screen opens with the current text.
     */
    private String bookIntroduction = "";
    /**
     * Base64 form of the chosen cover image; while it stays empty the cover upload step after
     * creation is skipped.
     */
    private String bookCoverString = "";
    /**
     * Limit that StringUtils.getLength is compared against; the error message shows half of it, 16
     * / 2 = 8.
     */
    private final int MAX_TITLE_LENGTH = 16;
    /**
     * Replaced whole by the tag screen's result, which can be null if that result lacks the extra,
     * so every reader checks for null.
     */
    private List<BookTagEntity> bookTagList = new ArrayList<>();
    private int TAG_REQUEST_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_create_book);
        // Must run after setContentView and before initToolbar and initViews, since both use the
        // bound view fields.
        ButterKnife.bind(this);
        initToolbar();
        initViews();
    }

    private void initViews() {
        // 设置选择的class
        mBookClassLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AuthorCreateNewBookActivity.this, AuthorBookClassActivity.class);
                // The chosen id and display name come back through the REQUEST_CODE_CLASS branch
                // of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CLASS);
            }
        });
        // 设置简介
        mBookIntroduceLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", bookIntroduction);
                intent.setClass(AuthorCreateNewBookActivity.this, AuthorBookIntroductionActivity.class);
                startActivityForResult(intent, REQUEST_CODE_INTRODUCE);
            }
        });
        // 完成新建书籍
        mBookFinishTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doFinishCreateBook();
            }
        });
        mBookCoverIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The helper's result arrives through onActivityResult, where it is both checked
                // for REQUEST_CODE_PHOTO_CUT and forwarded to the helper.
                ChooseBookImageHelper.getInstance().showImageChooseDialog(AuthorCreateNewBookActivity.this);
            }
        });

        // 书籍标签
        mBookTagLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                // The cast is needed to pick the Serializable overload of putExtra; the list then
                // has to be serializable at runtime.
                intent.putExtra("data", (Serializable)bookTagList);
                intent.putExtra("KEY_INTENT_EDIT_MODE", false);   // 不可编辑
                intent.setClass(AuthorCreateNewBookActivity.this, EditBookTagActivity.class);
                startActivityForResult(intent, TAG_REQUEST_CODE);
            }
        });
    }


    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // 标题
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("新建作品");
        // 右上角
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText(R.string.finish_string);
        // Both this toolbar button and mBookFinishTv lead to the same doFinishCreateBook call.
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doFinishCreateBook();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every field keeps its earlier value.
        if (resultCode == RESULT_OK) {
            // An exception from any branch is printed and swallowed; anything that branch assigned
            // before the throw stays assigned.
            try {
                if (requestCode == REQUEST_CODE_CLASS) {
                    classId = data.getIntExtra("classId",-1);
                    String className = data.getStringExtra("className");
                    mBookClassTv.setText(className);
                } else if (requestCode == REQUEST_CODE_INTRODUCE) {
                    bookIntroduction = data.getStringExtra("data");
                    mBookIntroduceTv.setText(bookIntroduction);
                } else if (requestCode == REQUEST_CODE_PHOTO_CUT) {
                    // Decodes the file at the helper's current path for the preview, then encodes
                    // that same file, replacing any earlier cover string.
                    mBookCoverIv.setImageBitmap(BitmapFactory.decodeFile(ChooseBookImageHelper.getInstance().getFilePath()));
                    bookCoverString = GlobalMethods.imgToBase64(ChooseBookImageHelper.getInstance().getFilePath());
                    L.e(GlobalMethods.imgToBase64(ChooseBookImageHelper.getInstance().getFilePath()));
                } else if (requestCode == TAG_REQUEST_CODE) {
                    // Unchecked cast; the result replaces the list rather than merging with it.
                    bookTagList = (List<BookTagEntity>)data.getSerializableExtra("data");
                    // For tag names "A" and "B" the label becomes "A,B".
                    mBookTagTv.setText(getTagStringArrayString());
                }
                // Runs for every RESULT_OK result, including the ones handled above, so the helper
                // can act on request codes this method does not check.
                ChooseBookImageHelper.getInstance().handImageChooseResult(AuthorCreateNewBookActivity.this, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns before any request is
     * made. The name must be non-empty, free of special characters and within MAX_TITLE_LENGTH, a
     * class must be picked and at least one tag must be chosen.
     */
    private void doFinishCreateBook() {
        String bookName = bookNameInput.getText().toString();
        if (StringUtils.isEmpty(bookName)) {
            ToastUtil.showShortToast("作品名称不能为空!");
            return;
        }
        if (!StringUtils.hasNoSpecialChar(bookName)) {
            ToastUtil.showShortToast("作品名称不能包含特殊字符!");
            return;
        }
        if (StringUtils.getLength(bookName) > MAX_TITLE_LENGTH) {
            ToastUtil.showShortToast("作品名称长度不能超过" + MAX_TITLE_LENGTH / 2
                    + "个中文!");
            return;
        }
        if (classId < 0) {
            ToastUtil.showShortToast("请选择一个作品类型!");
            return;
        }
        if (bookTagList == null || bookTagList.size() == 0) {
            ToastUtil.showShortToast("请选择至少一个作品标签!");
            return;
        }

        // The progress overlay stays visible until a failure hides it or createFinishProgress
        // hides it after its delay.
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        // The user id is converted with StringUtils.toInt and a default of 0, and the tags are
        // sent as their ids joined by commas, e.g. "3,7".
        HttpClient.getInstanceNew().authorCreateNewBook(bookName,
                StringUtils.toInt(AppSP.getInstance(this).getLoginUserEntity().UserId, 0),
                bookIntroduction, classId, getTagIdStringArrayString())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SimpleResponse>() {
                    @Override
                    public void onNext(SimpleResponse simpleResponse) {
                        super.onNext(simpleResponse);
                        if (simpleResponse.isCodeOk()) {
                            // The response's data is used as the new book's id; the cover is
                            // uploaded only when both a cover string and that id are present, and
                            // otherwise the create counts as finished.
                            if (!TextUtils.isEmpty(bookCoverString) && !TextUtils.isEmpty(simpleResponse.getData())) {
                                doUploadBookCover(simpleResponse.getData());
                            } else {
                                EventBus.getDefault().post(new RefreshAuthorBookListEvent());
                                ToastUtil.showShortToast("新书创建成功");
                                createFinishProgress();
                            }
                        } else {
                            // A server-side rejection keeps the screen open with all inputs, so
                            // the user can correct them and submit again.
                            ToastUtil.showShortToast(simpleResponse.msg);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 上传作品封面
     */
    private void doUploadBookCover(final String bookId) {
        // Here the user id is passed as the raw string, unlike the integer sent in the create
        // request.
        HttpClient.getInstanceNew().uploadBookCover(bookId, bookCoverString, AppSP.getInstance(this).getLoginUserEntity().UserId, "0")
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                            ToastUtil.showShortToast("新书创建成功");
                            // The book and its cover are both saved at this point, so the lists
                            // are refreshed and the screen closes.
                            createBookFinish();
                        } else {
                            ToastUtil.showShortToast(baseResponse.msg);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            // The book already exists at this point, so a retry only repeats the
                            // cover upload and never creates the book again.
                            showRetryUploadCover(bookId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handled here without calling the subscriber's own onError, then treated
                        // the same as a rejected upload.
                        e.printStackTrace();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        showRetryUploadCover(bookId);
                    }
                });
    }

    /**
     * With autoDismiss off, each button dismisses the dialog itself. "Retry" shows the overlay
     * again and re-uploads with the same bookId, and "Skip" finishes without a cover.
     */
    private void showRetryUploadCover(final String bookId) {
        new MaterialDialog.Builder(getContext())
                .title("提示")
                .content("作品创建成功，封面上传失败。是否重新上传封面？（作品审核通过后，官方将会配封面）")
                .positiveText("重试")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                        doUploadBookCover(bookId);
                        dialog.dismiss();
                    }
                })
                .negativeText("跳过")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        createBookFinish();
                    }
                })
                .show();
    }

    /**
     * Builds the tag label shown on screen; a null list or any exception while reading names gives
     * "".
     */
    private String getTagStringArrayString() {
        if (bookTagList == null) {
            return "";
        }
        try {
            String[] strArray = new String[bookTagList.size()];
            for (int i = 0; i < strArray.length; i++) {
                strArray[i] = bookTagList.get(i).getTagName();
            }
            return TextUtils.join(",", strArray);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same join as getTagStringArrayString but over tag ids; this is the string sent in the create
     * request.
     */
    private String getTagIdStringArrayString() {
        if (bookTagList == null) {
            return "";
        }
        try {
            String[] strArray = new String[bookTagList.size()];
            for (int i = 0; i < strArray.length; i++) {
                strArray[i] = bookTagList.get(i).getTagId();
            }
            return TextUtils.join(",", strArray);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void createBookFinish() {
        // Lets other screens that list the author's books know they should reload.
        EventBus.getDefault().post(new RefreshAuthorBookListEvent());
        createFinishProgress();
    }

    private void createFinishProgress(){
        // Posted on the overlay view so it runs on the UI thread after 1000 ms, and then the
        // overlay is hidden and the activity finishes.
        commonMaterialProgressLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                commonMaterialProgressLayout.setVisibility(View.GONE);
                finish();
            }
        }, 1000L);
    }

}
