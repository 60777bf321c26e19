/*
 * Lays out search hot words as clickable text labels in a RelativeLayout, wrapped into rows across
 * the screen width. setHotWords builds one TextView per word, calculateWidth sizes them and chains
 * them with RIGHT_OF and BELOW rules, and putViews adds them. Clicks come back through onClick,
 * which passes the word to an optional listener. Views are built once: a non-null mTextViewList
 * makes later setHotWords calls return early.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.search.entity.SearchHotWord;

import java.util.ArrayList;

/**
 * description：文献热词
 */

public class LiteratureHotWordsView extends RelativeLayout implements View.OnClickListener {

    /** 文本默认padding值, px */
    private int textViewPaddingT = 15;
    private int textViewPaddingB = 15;
    private int textViewPaddingL = 30;
    private int textViewPaddingR = 30;
    /** 文本默认margin值, px */
    private int textViewMarginT = 40;
    private int textViewMarginL = 30;
    /** 文本头 视图列表 */
    private ArrayList<TextView> mTextViewList;
    /** 用于获取屏幕信息 */
    private DisplayMetrics mDisplayMetrics;
    /** 屏幕可利用的宽度 */
    private int mAvailableWidth;
    private int rootViewPadingL;
    private int rootViewPadingR;
    /** 文本大小 */
    private float mTextSize = 15;
    /** 搜索热词列表 */
    private ArrayList<SearchHotWord.Data> mHotWords;

    public LiteratureHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mDisplayMetrics = getResources().getDisplayMetrics();
        rootViewPadingL = getPaddingLeft();
        rootViewPadingR = getPaddingRight();
        // Padding is read in the constructor, so only padding from XML attributes counts; the row
        // budget is the full display width minus that padding, not the measured width of this
        // view.
        mAvailableWidth = mDisplayMetrics.widthPixels - rootViewPadingL - rootViewPadingR;
    }

    /**
     * 设置 热搜词
     * @param hotWords 热搜词列表
     */
    public void setHotWords(ArrayList<SearchHotWord.Data> hotWords) {
        if (mTextViewList != null) {
            return;
        }
        mHotWords = hotWords;
        int size = mHotWords.size();
        mTextViewList = new ArrayList<>(size);
        for (SearchHotWord.Data hotWord : mHotWords) {
            TextView tv = new TextView(getContext());
            tv.setOnClickListener(this);
            tv.setTextSize(mTextSize);
            // The id is the BookId; the layout rules in calculateWidth find neighbours by this id,
            // and the tag keeps the name that onClick forwards.
            tv.setId(hotWord.BookId);
            tv.setClickable(true);
            tv.setText(hotWord.BookName);
            tv.setTag(hotWord.BookName);
            tv.setTextColor(getResources().getColorStateList(R.drawable.selector_literature_search_hot_text));
            tv.setBackgroundResource(R.drawable.selector_literature_search_hot_text_bg);
            tv.setGravity(Gravity.CENTER);
            mTextViewList.add(tv);
        }
        calculateWidth();
    }

    /**
     * 为视图控件设置宽度
     */
    private void calculateWidth() {
        int size = mTextViewList.size();
        // A lone word spans the whole available width; an empty list matches neither branch, so
        // nothing is added.
        if (size == 1) {
            TextView tv = mTextViewList.get(0);
            tv.setPadding(textViewPaddingL, textViewPaddingT, textViewPaddingR, textViewPaddingB);
            LayoutParams lp = new LayoutParams(mAvailableWidth, LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
        } else if (size > 1) {
            // 计算一行所排放的view数量
            int i = 0, padding = 0, lineWidth = 0, rowEnd = size;
            // The first row takes two passes over the same indices: measuring adds each word's
            // text width, horizontal padding and, after the first word, the left margin until the
            // row overflows or the words run out; then i is reset so the loop walks the row again
            // to assign sizes.
            boolean measured = false;
            for (; i < rowEnd; i++) {
                TextView tv = mTextViewList.get(i);
                if (!measured) {
                    int tvWidth = 0;
                    tvWidth += (int)tv.getPaint().measureText(mHotWords.get(i).BookName);
                    tvWidth += textViewPaddingL;
                    tvWidth += textViewPaddingR;
                    if (i > 0) {
                        tvWidth += textViewMarginL;
                    }
                    lineWidth += tvWidth;
                    if (lineWidth > mAvailableWidth) {
                        // On overflow the current word starts the next row, and padding is the
                        // space left after the fitting words and one more margin. If even the
                        // first word overflows, rowEnd becomes 1, so it still gets a row to itself
                        // with no extra space.
                        padding = i == 0 ? 0 : mAvailableWidth - (lineWidth - tvWidth) - textViewMarginL;
                        measured = true;
                        rowEnd = Math.max(i, 1);
                        // restart the row to lay it out
                        i = -1;
                    } else if (i == size - 1) {
                        // Every word fits on one row: the spare width, less one margin, is spread
                        // over them.
                        padding = mAvailableWidth - lineWidth - textViewMarginL;
                        i = -1;
                        measured = true;
                    }
                } else {
                    int tvWidth = 0;
                    tvWidth += (int)tv.getPaint().measureText(mHotWords.get(i).BookName);
                    tvWidth += textViewPaddingL;
                    tvWidth += textViewPaddingR;
                    tv.setPadding(0, textViewPaddingT, 0, textViewPaddingB);
                    // Extra width is shared in proportion to each word's width relative to the
                    // available width, not the row's width, with integer division truncating; e.g.
                    // available 1000, tvWidth 300, padding 200 gives 300 + 200*300/1000 = 360.
                    // Horizontal padding is zeroed because the width already includes it and the
                    // text is centred.
                    LayoutParams lp = new LayoutParams(tvWidth + padding * tvWidth / mAvailableWidth, LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        lp.leftMargin = textViewMarginL;
                        lp.addRule(RIGHT_OF, mTextViewList.get(i - 1).getId());
                    }
                    tv.setLayoutParams(lp);
                }
            }
            // 其余各行, 每行排在上一行的下方
            int fatherId = mTextViewList.get(i - 1).getId();
            measured = false;
            lineWidth = 0;
            rowEnd = size;
            int rowStart = i;
            for (; i < rowEnd; i++) {
                TextView tv = mTextViewList.get(i);
                if (!measured) {
                    int tvWidth = 0;
                    tvWidth += (int)tv.getPaint().measureText(mHotWords.get(i).BookName);
                    tvWidth += textViewPaddingL;
                    tvWidth += textViewPaddingR;
                    if (i > rowStart) {
                        tvWidth += textViewMarginL;
                    }
                    lineWidth += tvWidth;
                    if (lineWidth > mAvailableWidth) {
                        padding = i == rowStart ? 0 : mAvailableWidth - (lineWidth - tvWidth) - textViewMarginL;
                        rowEnd = Math.max(i, rowStart + 1);
                        i = rowStart - 1;
                        measured = true;
                    } else if (i == size - 1) {
                        // Unlike the first row, the last row's spare width is not reduced by a
                        // margin.
                        padding = mAvailableWidth - lineWidth;
                        i = rowStart - 1;
                        measured = true;
                    }
                } else {
                    int tvWidth = 0;
                    tvWidth += (int)tv.getPaint().measureText(mHotWords.get(i).BookName);
                    tvWidth += textViewPaddingL;
                    tvWidth += textViewPaddingR;
                    tv.setPadding(0, textViewPaddingT, 0, textViewPaddingB);
                    LayoutParams lp = new LayoutParams(tvWidth + padding * tvWidth / mAvailableWidth, LayoutParams.WRAP_CONTENT);
                    if (i > rowStart) {
                        lp.leftMargin = textViewMarginL;
                        lp.addRule(RIGHT_OF, mTextViewList.get(i - 1).getId());
                    }
                    // Each view in these rows gets a top margin and a BELOW rule pointing at the
                    // previous row's last view.
                    lp.topMargin = textViewMarginT;
                    lp.addRule(BELOW, fatherId);
                    tv.setLayoutParams(lp);
                    // Finishing a row makes its last view the anchor for the next row and restarts
                    // measuring at the following index, so one loop covers all remaining rows; if
                    // the first row took every word, this loop never runs.
                    if (i == rowEnd - 1) {
                        fatherId = tv.getId();
                        rowStart = i + 1;
                        measured = false;
                        lineWidth = 0;
                        rowEnd = size;
                    }
                }
            }
        }
        putViews();
    }

    /**
     * 添加文本所有视图
     */
    private void putViews() {
        for (TextView tv : mTextViewList) {
            addView(tv);
        }
    }

    private OnClickTextListener mOnClickTextListener;

    public void setOnClickTextListener(OnClickTextListener onClickTextListener) {
        mOnClickTextListener = onClickTextListener;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes clicks no-ops; the forwarded text is the BookName stored as the
        // tag.
        if (mOnClickTextListener != null) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof String) {
                mOnClickTextListener.onClickText(((String)tag));
            }
        }
    }

    public interface OnClickTextListener {
        void onClickText(String text);
    }
}
