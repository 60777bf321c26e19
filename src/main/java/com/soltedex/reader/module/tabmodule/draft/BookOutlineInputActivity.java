/*
 * Lets an author write a new outline for a book or edit an existing one, then submits it to the
 * server and hands the saved values back to the calling screen. The intent extra
 * KEY_INTENT_SELECT_POSITION picks the mode. A value of -1 or more than -1 decides whether the
 * fields are prefilled and whether doCommitOutline calls editSyllabus or addSyllabus. The
 * toolbar's 完成 button checks the title and content before anything is sent. A progress layout
 * stays visible while the request is running. Success finishes the activity with RESULT_OK and the
 * texts, and any other outcome leaves the user on the form.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.response.EditOutlineResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

/**
 * 作品大纲输入
 */

public class BookOutlineInputActivity extends KanaBaseActivity implements TextWatcher {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_book_outlineTitle_input)
    EditText mTitleInput;
    @BindView(R.id.activity_book_outlineContent_input)
    EditText mContentInput;
    @BindView(R.id.activity_book_outlineContent_textCount)
    TextView mTextCount;

    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * List index of the outline being edited, taken from the intent. -1 means a new outline, and
     * any value of 0 or more switches both onCreate and doCommitOutline into edit mode.
     */
    int position = -1;
    /**
     * These start as empty strings so the counter in onCreate can read content.length() when
     * creating a new outline, where nothing is read from the intent.
     */
    String title = "", content = "", outlineId = "";

    /**
     * The layout must be set and the views bound before initToolbar or the intent handling touch
     * any of the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_input_outline);
        ButterKnife.bind(this);
        initToolbar();
        position = getIntent().getIntExtra("KEY_INTENT_SELECT_POSITION", -1);
        bookId = getIntent().getStringExtra("bookId");

        // Only edit mode prefills the inputs and keeps outlineId, which editSyllabus needs to
        // target the existing outline.
        if(position > -1) {//编辑大纲的时候进入
            title = getIntent().getStringExtra("KEY_INTENT_OUTLINE_TITLE");
            content = getIntent().getStringExtra("KEY_INTENT_OUTLINE_CONTENT");
            outlineId = getIntent().getStringExtra("KEY_INTENT_OUTLINE_ID");
            mTitleInput.setText(title);
            mContentInput.setText(content);
        }
        // Seeds the counter from the prefilled content, because the watcher is not attached yet.
        // For example, a 250-character outline shows "250/1000" and a new one shows "0/1000".
        mTextCount.setText(content.length() + "/1000");
        // Attached after setText so prefilling doesn't fire the watcher. From here on
        // afterTextChanged keeps the counter in step with typing.
        mContentInput.addTextChangedListener(this);
    }

    /**
     * Puts the shared StatusBarToolbar in place as the action bar, then sets up the back icon, the
     * centred title and the right-hand submit text.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BookOutlineInputActivity.this.finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品大纲");

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("完成");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The title is checked first: an empty title or a title over the
                // StringUtils.getLength limit of 40 shows a toast and returns before the content
                // is looked at.
                if(TextUtils.isEmpty(mTitleInput.getText().toString())) {
                    ToastUtil.showShortToast("标题不能为空");
                    return;
                } else if(StringUtils.getLength(mTitleInput.getText().toString()) > 40){
                    ToastUtil.showShortToast("标题长度不能大于20个中文字符");
                    return;
                }
                // The content limit counts raw characters and includes exactly 1000. A
                // 1000-character outline is submitted, while a 1001-character one only shows a
                // toast and sends no request.
                if(mContentInput.getText().length() <= 1000) {
                    doCommitOutline();
                } else {
                    ToastUtil.showShortToast("作品大纲不能超过1000字");
                }
            }
        });
    }

    /**
     * Book the outline belongs to, read from the "bookId" extra in onCreate and sent with both the
     * add and the edit request.
     */
    String bookId = "";
    /**
     * Shows the progress layout, then sends the current input texts to the server. Each branch's
     * subscriber hides the progress layout again, in both onNext and onError.
     */
    private void doCommitOutline() {
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        // Same test as in onCreate. An outline prefilled for editing is updated by outlineId and
        // never added again.
        if(position >= 0) {
            HttpClient.getInstanceNew().editSyllabus(GlobalMethods.getUserId(getContext()), bookId, outlineId, mTitleInput.getText().toString(), mContentInput.getText().toString()
            ).compose(TransformUtils.<EditOutlineResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<EditOutlineResponse>() {
                        @Override
                        public void onNext(EditOutlineResponse response) {
                            super.onNext(response);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            // On a success code the caller receives the unchanged position and the
                            // texts as they are now, so it can update its own row without
                            // reloading.
                            if(response.isCodeOk()) {
                                Intent intent = new Intent();
                                intent.putExtra("KEY_INTENT_SELECT_POSITION", position);
                                intent.putExtra("KEY_INTENT_OUTLINE_TITLE", mTitleInput.getText().toString());
                                intent.putExtra("KEY_INTENT_OUTLINE_CONTENT", mContentInput.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // A failure code leaves the activity open with the input intact,
                                // so the user can retry after reading the server message.
                                ToastUtil.showShortToast(response.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Add mode sends no outline id, because the server assigns one and returns it in the
            // response.
            HttpClient.getInstanceNew().addSyllabus(GlobalMethods.getUserId(getContext()), bookId, mTitleInput.getText().toString(), mContentInput.getText().toString()
            ).compose(TransformUtils.<EditOutlineResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<EditOutlineResponse>() {
                        @Override
                        public void onNext(EditOutlineResponse response) {
                            super.onNext(response);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            if(response.isCodeOk()) {
                                Intent intent = new Intent();
                                // In add mode this puts -1 back in the result, which the caller
                                // can use to tell a new outline from an edited one.
                                intent.putExtra("KEY_INTENT_SELECT_POSITION", position);
                                // The new SyllabusId is passed back under the same key that edit
                                // mode reads, so a later edit of this outline can target it.
                                intent.putExtra("KEY_INTENT_OUTLINE_ID", response.getData().SyllabusId);
                                intent.putExtra("KEY_INTENT_OUTLINE_TITLE", mTitleInput.getText().toString());
                                intent.putExtra("KEY_INTENT_OUTLINE_CONTENT", mContentInput.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showShortToast(response.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Required by TextWatcher but unused: the counter only needs the final text, which
     * afterTextChanged receives.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character, including text past 1000. Typing isn't limited here, and the
        // limit is enforced only when 完成 is pressed.
        mTextCount.setText(s.length() + "/1000");
    }
}
