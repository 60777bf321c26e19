/*
 * Keeps a vertical LinearLayout inside a ScrollView whose children are text paragraphs and images,
 * starting with one empty paragraph. Every paragraph gets the same text watcher and focus
 * listener: the focus listener tracks which paragraph insertions target, and the watcher reports a
 * content length to the ContentListener after each edit. insertImage splits the tracked paragraph
 * at its cursor, and buildEditData walks the children in order to export them.
 */
package com.soltedex.reader.common.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排的编辑器：竖排的若干段文字（EditText）与图片（ImageView），
 * 插入图片时在光标处把当前段落分成两段
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout mAllLayout;
    /**
     * Target of insertLink and insertImage. It is never null: it starts as the first paragraph and
     * is only replaced by another paragraph.
     */
    private EditText mLastFocusEdit;
    private ContentListener mContentListener;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyContentChange();
        }
    };

    private final OnFocusChangeListener mFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The cast holds because this listener is attached only to EditTexts made by
                // createEditText.
                mLastFocusEdit = (EditText) v;
            }
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAllLayout = new LinearLayout(context);
        mAllLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mAllLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLastFocusEdit = createEditText();
        mAllLayout.addView(mLastFocusEdit);
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Color 0 is fully transparent, which hides the default field background so the paragraphs
        // read as one body of text.
        editText.setBackgroundColor(0);
        editText.addTextChangedListener(mTextWatcher);
        editText.setOnFocusChangeListener(mFocusListener);
        return editText;
    }

    public void setContentListener(ContentListener contentListener) {
        mContentListener = contentListener;
    }

    /** 当前（最后获得焦点的）文字段 */
    public EditText getCurrentEditText() {
        return mLastFocusEdit;
    }

    /** 在光标处插入链接 */
    public void insertLink(String url) {
        SpannableString link = new SpannableString(url);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the link out of the URLSpan.
        link.setSpan(new URLSpan(url), 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSelectionStart returns -1 when the paragraph has no selection; clamping to 0 then
        // inserts at the start.
        int start = Math.max(mLastFocusEdit.getSelectionStart(), 0);
        mLastFocusEdit.getText().insert(start, link);
    }

    /** 在光标处插入图片：光标后的文字移到图片下面的新段落 */
    public void insertImage(String imagePath) {
        Editable text = mLastFocusEdit.getText();
        int cursor = Math.max(mLastFocusEdit.getSelectionStart(), 0);
        // Taken before the delete. For "abcdef" with the cursor at 2, this paragraph keeps "ab"
        // and "cdef" is set on the new paragraph.
        CharSequence after = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());

        int index = mAllLayout.indexOfChild(mLastFocusEdit);
        ImageView imageView = new ImageView(getContext());
        // The path is stored as the tag, and buildEditData reads it back as the entry's imagePath.
        imageView.setTag(imagePath);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setImageBitmap(decodeImage(imagePath));
        // The image goes directly below the split paragraph and the new paragraph goes below the
        // image, giving the order text, image, text.
        mAllLayout.addView(imageView, index + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        EditText next = createEditText();
        next.setText(after);
        mAllLayout.addView(next, index + 2);
        // Focusing the new paragraph also updates mLastFocusEdit through the focus listener. The
        // explicit assignment below keeps the target right even if requestFocus does not move
        // focus.
        next.requestFocus();
        next.setSelection(0);
        mLastFocusEdit = next;
        // The watcher calls fired by the delete and by setText ran before next was added, so their
        // sums left out the moved text. This final report counts the finished layout.
        notifyContentChange();
    }

    /**
     * Reads only the image bounds first, then doubles the sample size until the decoded width fits
     * the screen width. For a 3000 px image on a 1080 px screen the sample size goes 1, 2, 4,
     * giving 750 px.
     */
    private Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 按顺序取出全部文字段与图片 */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<EditData>();
        // Produces one entry per child in display order. A text entry has inputStr set and
        // inputSpa pointing at the paragraph's live Editable, with imagePath null. An image entry
        // has only imagePath set.
        for (int i = 0; i < mAllLayout.getChildCount(); i++) {
            View child = mAllLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                Editable text = ((EditText) child).getText();
                data.inputStr = text.toString();
                data.inputSpa = text;
            } else if (child instanceof ImageView) {
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }

    /** 内容长度：文字字数加图片数 */
    private void notifyContentChange() {
        // Returning early without a listener also skips the buildEditData walk on every keystroke.
        if (mContentListener == null) {
            return;
        }
        int sum = 0;
        for (EditData data : buildEditData()) {
            // An entry without inputStr is an image and counts as 1. Paragraphs "ab" and "cdef"
            // around one image give 2 + 1 + 4 = 7.
            sum += data.inputStr != null ? data.inputStr.length() : 1;
        }
        mContentListener.contentChange(sum);
    }

    public interface ContentListener {
        void contentChange(int sum);
    }

    /**
     * One item from buildEditData, holding either the text fields or imagePath depending on the
     * child it came from.
     */
    public static class EditData {
        public String inputStr;
        public Spannable inputSpa;
        public String imagePath;
    }
}
