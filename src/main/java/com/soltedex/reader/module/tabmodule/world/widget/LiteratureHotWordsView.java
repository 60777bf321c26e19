/*
 * Lays out hot search words as rows of clickable TextViews in a RelativeLayout, starting a new row
 * when the next word would overflow the available width. setHotWords builds one TextView per
 * entry. calculateWidth then measures the words row by row, spreads each row's leftover width over
 * its views, and chains them with RIGHT_OF, plus BELOW the last view of the row above from the
 * second row on. putViews adds all the views, and a click reports the word's BookName to the
 * registered HotWordClickListener.
 */
package com.soltedex.reader.module.tabmodule.world.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.world.Entity.SearchHotWord;

import java.util.ArrayList;

public class LiteratureHotWordsView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * mHotWords and mTextViewList share indices: view i shows entry i, which calculateWidth relies
     * on when it measures mHotWords.get(i).BookName for mTextViewList.get(i).
     */
    private ArrayList<SearchHotWord.Data> mHotWords;
    private ArrayList<TextView> mTextViewList;
    private DisplayMetrics mDisplayMetrics;

    /**
     * TextView的上内边距
     */
    private int textViewPaddingT = 15;

    /**
     * TextView下内边距
     */
    private int textViewPaddingB = 15;

    /**
     * TextView左内边距
     */
    private int textViewPaddingL = 30;

    /**
     * TextView右内边距
     */
    private int textViewPaddingR = 30;

    /**
     * TextView margin 上外边距
     */
    private int textViewMarginT = 40;

    /**
     * TextView margin 左外边距
     */
    private int textViewMarginL = 30;


    /**
     * 字体大小
     */
    private float mTextSize = 15;

    public LiteratureHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int mAvailableWidth;
    private HotWordClickListener mOnClickTextListener;
    
    /**
     * RootView 左边距离
     */
    private int rootViewPadingL;
    
    /**
     * RootView 右边距离
     */
    private int rootViewPadingR;
    private void init() {
        mDisplayMetrics = getResources().getDisplayMetrics();
        rootViewPadingL = getPaddingLeft();
        rootViewPadingR = getPaddingRight();
        // Example: a 1080-pixel screen with 20 pixels of padding on each side leaves 1040. The
        // screen width is used, not the measured width, so this view's margins or a narrower
        // parent are not subtracted; the padding is the XML value already applied by
        // super(context, attrs).
        mAvailableWidth = mDisplayMetrics.widthPixels - rootViewPadingL - rootViewPadingR;
    }

    /**
     * Only the first call has an effect, because once mTextViewList exists, later calls are
     * ignored even with different words. hotWords must be non-null; an empty list creates no views
     * but still blocks later calls.
     */
    public void setHotWords(ArrayList<SearchHotWord.Data> hotWords) {
        if (mTextViewList == null) {
            mHotWords = hotWords;
            int size = mHotWords.size();
            mTextViewList = new ArrayList<>(size);
            for (SearchHotWord.Data hotWordStr : mHotWords) {
                TextView mTextView = new TextView(getContext());
                mTextView.setOnClickListener(this);
                // The one-argument setTextSize takes sp, while the padding and margin fields are
                // raw pixels with no density scaling.
                mTextView.setTextSize(mTextSize);
                // The BookId becomes the id that the RIGHT_OF and BELOW rules in calculateWidth
                // point at, so BookIds must differ within one list.
                mTextView.setId(hotWordStr.BookId);
                mTextView.setClickable(true);
                mTextView.setText(hotWordStr.BookName);
                // The tag, not the displayed text, is what onClick passes to the listener.
                mTextView.setTag(hotWordStr.BookName);
                mTextView.setTextColor(getResources().getColorStateList(R.drawable.selector_literature_search_hot_text));
                mTextView.setBackgroundResource(R.drawable.selector_literature_search_hot_text_bg);
                mTextView.setGravity(Gravity.CENTER);
                mTextViewList.add(mTextView);
            }
            calculateWidth();
        }
    }

    /**
     * 计算所有TextView的宽度
     */
    private void calculateWidth() {
        int size = mTextViewList.size();
        if (size == 1) {// 只有一个时候,占据整行
            TextView signleTextView = mTextViewList.get(0);
            // Unlike words in multi-word rows, a lone word keeps its horizontal padding and gets
            // the whole available width.
            signleTextView.setPadding(textViewPaddingL, textViewPaddingT, textViewPaddingR,
                    textViewPaddingB);
            LayoutParams layoutParams = new LayoutParams(mAvailableWidth, LayoutParams.WRAP_CONTENT);
            signleTextView.setLayoutParams(layoutParams);
        } else if (size > 1) {
            // findNext switches between two passes over the same row. When false, words are
            // measured until one overflows or the list ends; when true, widths are assigned from
            // the row start up to lineEnd.
            boolean findNext = false;
            //剩余填充宽度
            int mFill = 0;
            int mTotalWidth = 0;
            //当前行排列到的位置(不含)
            int lineEnd = size;
            
            //上一行最后一个TextView的Id
            int endTopID;
            int i = 0;
            // 先测量一行能放几个,再回到行首设置宽度
            for (; i < lineEnd; i++) {
                TextView mTextView = mTextViewList.get(i);
                if (!findNext) {
                    // A word's natural width is its measured text plus both horizontal paddings;
                    // every word after the first also counts the left margin that will separate
                    // it.
                    int width = ((int) (mTextView.getPaint().measureText(mHotWords.get(i).BookName))) + textViewPaddingL + textViewPaddingR;
                    if (i > 0) {
                        width += textViewMarginL;
                    }
                    mTotalWidth += width;
                    if (mTotalWidth > mAvailableWidth) {// 不够
                        // Example with mAvailableWidth 1000 and margin 30: natural widths 300, 300
                        // and 400 give running totals 300, 630 and 1060. The third word overflows,
                        // so mFill = 1000 - 630 - 30 = 340 and the row ends before index 2.
                        mFill = i == 0 ? 0 : mAvailableWidth - (mTotalWidth - width)-textViewMarginL;//剩余的填充宽度,加上Margin
                        findNext = true;
                        // Math.max keeps at least one word per row. If the very first word is
                        // already too wide, lineEnd becomes 1 and that word sits alone at its
                        // natural width with mFill 0; otherwise lineEnd would be 0 and the later
                        // get(i - 1) would read index -1.
                        lineEnd = Math.max(i, 1);
                        // The loop's i++ turns this -1 into 0, restarting the row for the width
                        // pass.
                        i = -1;
                    } else if (i == (size - 1)) {// 最后一个,还是没有
                        mFill = mAvailableWidth - mTotalWidth-textViewMarginL;//剩余的填充宽度,加上Margin
                        findNext = true;
                        i = -1;
                    }
                } else {
                    int width = (int) (mTextView.getPaint().measureText(mHotWords.get(i).BookName)) + textViewPaddingL + textViewPaddingR;
                    // Horizontal padding is dropped because the layout width below already
                    // includes it; Gravity.CENTER centres the text in the wider box.
                    mTextView.setPadding(0, textViewPaddingT, 0, textViewPaddingB);
                    // Each word grows by its own width's share of mAvailableWidth. From the
                    // example, each word on the row gets 300 + 340 * 300 / 1000 = 402.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width + ((mFill * width) / mAvailableWidth), LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        layoutParams.leftMargin = textViewMarginL;
                        // RIGHT_OF finds the left neighbour by id, which setHotWords has already
                        // assigned.
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, mTextViewList.get(i-1).getId());
                    }
                    mTextView.setLayoutParams(layoutParams);
                }
            }
            // 下面几行, i 为当前行的第一个
            endTopID = mTextViewList.get(i-1).getId();
            findNext = false;
            mTotalWidth = 0;
            lineEnd = size;
            // The same two passes as above, but counted from the row start i: margins and the j ==
            // i checks are relative to i. One loop covers every remaining row, because the width
            // pass resets its state at each row's end.
            for (int j = i; j < lineEnd; j++) {
                TextView mTextView = mTextViewList.get(j);
                if (!findNext) {
                    int width = ((int) (mTextView.getPaint().measureText(mHotWords.get(j).BookName))) + textViewPaddingL + textViewPaddingR;
                    if (j > i) {
                        width += textViewMarginL;
                    }
                    mTotalWidth += width;
                    if (mTotalWidth > mAvailableWidth) {// 不够
                        mFill = j == i ? 0 : mAvailableWidth - (mTotalWidth - width)-textViewMarginL;//剩余的填充宽度,加上Margin
                        findNext = true;
                        // As above, Math.max keeps at least one word per row, so i always
                        // advances.
                        lineEnd = Math.max(j, i + 1);
                        j = i - 1;
                    }else if(j == (size - 1)){//最后一个了,还是不超出
                        // The leftover for this final row is computed without subtracting an extra
                        // margin, unlike the first row's.
                        mFill = mAvailableWidth - mTotalWidth;//剩余的填充宽度
                        findNext = true;
                        j = i - 1;
                        lineEnd = size;
                    }
                } else {
                    int nowWidth = (int) (mTextView.getPaint().measureText(mHotWords.get(j).BookName)) + textViewPaddingL + textViewPaddingR;
                    mTextView.setPadding(0, textViewPaddingT, 0, textViewPaddingB);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(nowWidth + ((mFill * nowWidth) / mAvailableWidth), LayoutParams.WRAP_CONTENT);
                    
                    if (j > i) {
                        layoutParams.leftMargin = textViewMarginL;
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, mTextViewList.get(j-1).getId());
                    }
                    // Each later row sits textViewMarginT pixels below the anchor, the last word
                    // of the row above; every word in a row points at that same view.
                    layoutParams.topMargin = textViewMarginT;
                    layoutParams.addRule(RelativeLayout.BELOW, endTopID);
                    mTextView.setLayoutParams(layoutParams);
                    // On a row's last word, i moves to the next row's start and the state resets,
                    // so the next j++ measures that row. mFill needs no reset, because it is
                    // recomputed before it is used.
                    if(j == (lineEnd - 1)){
                        i = j + 1;
                        endTopID = mTextView.getId();
                        mTotalWidth = 0;
                        lineEnd = size;
                        findNext = false;
                    }
                    
                }
            }
        }
        // Views are added only after every LayoutParams is set, so each is added once with its
        // final rules.
        putViews();
    }

    private void putViews() {
        for (TextView mTextView : mTextViewList) {
            addView(mTextView);
        }
    }

    public void setOnClickTextListener(HotWordClickListener onClickListener) {
        mOnClickTextListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped; otherwise the listener gets the BookName stored
        // as the tag.
        if (mOnClickTextListener != null) {
            Object tag = v.getTag();
            if (tag != null && (tag instanceof String)) {
                mOnClickTextListener.onHotWordClick((String) tag);
            }
        }
    }
    
    public interface HotWordClickListener{
     
        public void onHotWordClick(String hotWord);
        
    }
    
    

}
