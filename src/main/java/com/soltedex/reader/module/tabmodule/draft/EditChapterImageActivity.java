/*
 * Lets the user preview one chapter image and write a caption of up to 50 characters. It then
 * either uploads a new image file or renames an image already on the server. onCreate reads the
 * intent extras: a serializable "data" entity switches the screen into edit mode, and otherwise
 * "KEY_INTENT_IMAGE_FILE_PATH" names a local file to upload. The toolbar's right button sends the
 * matching request, and after a successful response setResultData hands a new entity with caption,
 * resource id and source back to the caller as RESULT_OK. A keyboard listener lifts the input row
 * above the soft keyboard by changing its bottom margin.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.draft.entity.InsertImageEntity;
import com.soltedex.reader.module.tabmodule.draft.response.UploadChapterImageResponse;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.SquareImageView;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.io.File;

public class EditChapterImageActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_edit_chapter_image_iv)
    SquareImageView mImageIv;
    @BindView(R.id.activity_edit_chapter_image_textInput)
    EditText mTextInput;
    @BindView(R.id.activity_edit_chapter_image_textCount)
    TextView mTextCount;
    @BindView(R.id.activity_edit_chapter_KeyboardLayout)
    KeyboardLayout mrKeyboardLayout;
    @BindView(R.id.activity_edit_chapter_input_Layout)
    LinearLayout mInputLayout;

    /**
     * Despite the constant-style name, this changes at run time: it keeps the last keyboard height
     * reported while the keyboard is open, and starts at 400 until the first report.
     */
    private int DEFAULT_KEYBOARD_HEIGHT = 400;
    /**
     * Caption limit applied by the text watcher; the counter label writes the same limit as the
     * literal "/50", so both must change together.
     */
    private int MAX_LENGTH = 50;
    private String filePath;
    private String bookId;
    /**
     * Set only in onCreate when a "data" entity arrives; it picks between the edit request and the
     * upload request, and decides which source setResultData reports.
     */
    private boolean isEdit = false;
    /**
     * Entity being edited; null when a new file is uploaded.
     */
    private InsertImageEntity imageObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chapter_image);
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("完成");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Shown before the branch; in both requests the callbacks cancel it in onNext and
                // in onError.
                showLoadingDialog();

                if (isEdit) {
                    // An unchanged caption needs no request, so the screen closes without setting
                    // a result and the caller receives the default RESULT_CANCELED.
                    if (mTextInput.getText().toString().equals(imageObject.getTitle())) {
                        finish();
                        return;
                    }

                    // Edit mode sends only the new caption and the existing resource id; the image
                    // data is not sent again.
                    HttpClient.getInstanceNew()
                            .editChapterImage(bookId
                                    , GlobalMethods.getUserId(getContext())
                                    , mTextInput.getText().toString()
                                    , imageObject.getResourceId())
                            .compose(TransformUtils.<UploadChapterImageResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<UploadChapterImageResponse>() {
                                @Override
                                public void onNext(UploadChapterImageResponse uploadChapterImageResponse) {
                                    super.onNext(uploadChapterImageResponse);

                                    cancelLoadingDialog();

                                    if (uploadChapterImageResponse.isCodeOk()) {
                                        ToastUtil.showShortToast("修改成功");
                                        // The existing resource id is passed back, because this
                                        // response's data is not read in edit mode.
                                        setResultData(imageObject.getResourceId());
                                    } else {
                                        ToastUtil.showShortToast(uploadChapterImageResponse.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                    cancelLoadingDialog();
                                }
                            });

                } else {
                    // New image: the whole file is read and sent as a Base64 string, with the
                    // format argument fixed to "jpg".
                    HttpClient.getInstanceNew()
                            .uploadChapterImage(bookId
                                    , GlobalMethods.getUserId(getContext())
                                    , GlobalMethods.imgToBase64(filePath)
                                    , mTextInput.getText().toString()
                                    , "jpg")
                            .compose(TransformUtils.<UploadChapterImageResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<UploadChapterImageResponse>() {
                                @Override
                                public void onNext(UploadChapterImageResponse uploadChapterImageResponse) {
                                    super.onNext(uploadChapterImageResponse);

                                    cancelLoadingDialog();

                                    if (uploadChapterImageResponse.isCodeOk()) {
                                        ToastUtil.showShortToast("上传成功");
                                        // The id returned in the response data becomes the
                                        // result's resource id.
                                        setResultData(uploadChapterImageResponse.getData().getResourceId());
                                    } else {
                                        ToastUtil.showShortToast(uploadChapterImageResponse.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                    cancelLoadingDialog();
                                }
                            });
                }
            }
        });

        // Read after the click listeners are set, but still inside onCreate, so these values are
        // in place before any click can run.
        filePath = getIntent().getStringExtra("KEY_INTENT_IMAGE_FILE_PATH");
        bookId = getIntent().getStringExtra("bookId");
        imageObject = (InsertImageEntity) getIntent().getSerializableExtra("data");

        mrKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {

                // Margin changes happen only above API level 18; on older devices the input row
                // keeps its layout position.
                if (Build.VERSION.SDK_INT > 18) {

                    if (isActive) {

                        // Example: a keyboard reported at 720 px replaces the stored 400, and the
                        // input row gets a 720 px bottom margin; closing the keyboard resets the
                        // margin to 0.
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

        // Attached before the edit-mode title is set below, so a preset title also passes through
        // the length limit and updates the counter.
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = mTextInput.getText();
                String str = editable.toString();

                int len = editable.toString().length();

                // Length counts UTF-16 chars. Example: a paste that reaches 60 chars keeps the
                // first 50, and a cursor at 60 is clamped to 50. The setText call runs this method
                // again, but the length is then 50, so only the counter updates.
                if (len > MAX_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);

                    String newStr = str.substring(0, MAX_LENGTH);
                    mTextInput.setText(newStr);
                    editable = mTextInput.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                }

                mTextCount.setText(editable.toString().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (imageObject != null) {

            isEdit = true;

            // A source containing "http" anywhere is loaded as a URL; anything else is treated as
            // a local file path.
            if (imageObject.getSrc().contains("http")) {
                Picasso.with(getContext()).load(imageObject.getSrc()).into(mImageIv);
            } else {
                Picasso.with(getContext()).load(new File(imageObject.getSrc())).into(mImageIv);
            }

            mTextInput.setText(imageObject.getTitle());

        } else {
            // Upload mode decodes the full file directly, without Picasso.
            mImageIv.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
    }

    /**
     * Sets only the bottom margin and zeroes the others; the cast requires the input row's parent
     * to be a RelativeLayout.
     */
    private void initSettingLayoutHeight(int _height) {
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mInputLayout.getLayoutParams();
        relativeParams.setMargins(0, 0, 0, _height);
        mInputLayout.setLayoutParams(relativeParams);
    }

    /**
     * The source is the original src in edit mode and the local file path in upload mode. The
     * caller receives the entity under "data", the same key this screen reads to enter edit mode,
     * and the activity then closes.
     */
    private void setResultData(String resourceId) {

        InsertImageEntity entity = new InsertImageEntity();
        entity.setTitle(mTextInput.getText().toString());
        entity.setResourceId(resourceId);
        entity.setSrc(isEdit ? imageObject.getSrc() : filePath);

        Intent intent = new Intent();
        intent.putExtra("data", entity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
