/*
 * Lays out a novel's text into pages and paints them onto two bitmaps for a page-turning view. One
 * shared instance is set up with setSize, init and a file path. load then reads the lines on a
 * worker thread, wraps each paragraph into lines that fit the visible width, groups those lines
 * into Page objects and posts loadFinish back through a Handler. Layout and drawing share the page
 * cursor mCurrentPageNumber, the running line counter mRecordLineCount and the vertical offset mY;
 * drawCurrentPage and drawNextPage paint the page at the cursor. setSize must come before init and
 * init before load, because wrapping needs the paint, visible width and per-page line count that
 * init computes.
 */
package com.soltedex.reader.module.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.base.util.LogTracker;
import com.soltedex.reader.module.read.model.AreaCoordinate;
import com.soltedex.reader.module.read.model.DayNightModeSubject;
import com.soltedex.reader.module.read.model.Page;
import com.soltedex.reader.module.read.model.Paragraph;
import com.soltedex.reader.module.read.model.ParagraphArea;
import com.soltedex.reader.module.read.util.NovelFileUtil;

import java.io.IOException;
import java.util.ArrayList;

import taobe.tec.jcc.JChineseConvertor;

/**
 * The worker thread in readNovelFile writes the layout state, and the drawing methods read it. The
 * layout loop and the page-turning, style and text-size methods all lock on this instance.
 */
public class ReadManager {
    /**
     * Set to null by gc, so the next getInstance call builds a new manager.
     */
    private static ReadManager mReadManager;
    /**
     * The two page bitmaps are the targets of mCurrentCanvas and mNextCanvas. mBitmapBg, when set,
     * is stretched over mRectBg in place of the flat colour mColorBg.
     */
    private Bitmap mCurrentBitmap, mNextBitmap, mBitmapBg;
    private Canvas mCurrentCanvas, mNextCanvas;
    private TextPaint mPaint;
    private int mColorBg;
    private int mTextColor;
    private Rect mRectBg;
    /**
     * width and heigh are the pixel size given to setSize. mVisibleWidth is width minus the left
     * and right margins, and it is the width each line is wrapped to.
     */
    private int width, heigh, mVisibleWidth;
    private ArrayList<Paragraph> paragraphList;
    /**
     * mRecordLineCount counts the lines already on the page being filled, plus those of the
     * paragraph being laid out. mY is the top of the next paragraph's tap area on that page.
     */
    private int mRecordLineCount, mY;
    /**
     * mLineHeigh is font size plus divideSize. mPageMaxLineCount is how many whole lines of that
     * height fit in heigh.
     */
    private int mLineHeigh, mPageMaxLineCount;
    /**
     * mCurrentPageNumber is zero-based. It serves as the layout cursor during pagination and then
     * as the reading position.
     */
    private int mCurrentPageNumber, mTotalPageNumber;
    private Handler mHandler;
    private String novelFilePath;
    private OnLoadCallBack mOnLoadCallBack;
    private boolean isSelectedParagraph;
    private RectF mParagraphAreaRect;
    private AreaCoordinate mAreaCoordinate;
    private ArrayList<Page> mPageList;
    private DisplayMetrics mDisplayMetrics;
    private DayNightModeSubject mDayNightModeSubject;
    /**
     * These start as dp-like values and are turned into pixels in initPaint, where divideSize,
     * mFontSize, marginLeft and marginRight are multiplied by the screen density.
     */
    private int divideSize, mFontSize, marginTop, marginBottom, marginLeft,
            marginRight;
    private boolean isFirstPage, isLastPage;
    private Context mContext;
    /**
     * Style codes compared against mLanguageStyle; setLanguageStyle expects one of these two
     * values.
     */
    private final int mChinese = 1;
    private final int mTraditional = 2;
    private int mLanguageStyle = mChinese;
    /**
     * mTextSize is the unscaled size that the increase and decrease calls step by 2. mFontSize
     * holds the pixel size once it has been scaled.
     */
    private int mTextSize = 18;

    /**
     * new Handler() binds to the looper of the thread that builds the manager, so that thread
     * needs a looper, and loadFinish later runs on it.
     */
    private ReadManager(Context context) {
        mHandler = new Handler();
        mColorBg = Color.parseColor("#E4E3E3");
        mTextColor = Color.parseColor("#262626");
        paragraphList = new ArrayList<Paragraph>();
        mParagraphAreaRect = null;
        mPageList = new ArrayList<Page>();
        mFontSize = 18;
        divideSize = 14;
        marginBottom = 6;
        marginTop = 6;
        marginLeft = 6;
        marginRight = 6;
        mContext = context;
    }

    /**
     * The first context passed is the one kept. Later calls return the same instance and ignore
     * their argument until gc clears it.
     */
    public static final ReadManager getInstance(Context context) {
        if (mReadManager == null) {
            mReadManager = new ReadManager(context);
        }
        return mReadManager;
    }

    /**
     * Takes a one-based page number and stores it zero-based, so 1 selects the first page.
     */
    public void setCurrentPageNumber(int mCurrentPageNumber) {
        this.mCurrentPageNumber = mCurrentPageNumber - 1;
    }

    /**
     * Returns the page count, or 1 while no pages exist, so the result can serve as a one-based
     * last page number even before loading.
     */
    public int getLastPageNumber() {
        return mPageList != null && !mPageList.isEmpty() ? mPageList.size() : 1;
    }

    public void setTotalPageNumer(int mTotalPageNumber) {
        this.mTotalPageNumber = mTotalPageNumber;
    }

    public void setSize(int width, int heigh) {
        this.width = width;
        this.heigh = heigh;
    }

    /**
     * The DisplayMetrics read from resources replaces the new instance. Bitmaps and canvases are
     * built at the current width and heigh, so setSize must come first.
     */
    public void init() {
        mDisplayMetrics = new DisplayMetrics();
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        initBitmap();
        initCanvas();
        initPaint();
    }

    private void initBitmap() {
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        mCurrentBitmap = Bitmap.createBitmap(width, heigh,
                Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.RGB_565);
    }

    private void initCanvas() {
        mCurrentCanvas = new Canvas(mCurrentBitmap);
        mNextCanvas = new Canvas(mNextBitmap);
    }

    public void setNovelFile(String novelFilePath) {
        LogTracker.traceE("novelFilePath:" + novelFilePath);
        this.novelFilePath = novelFilePath;
    }

    public void setOnLoadCallBack(OnLoadCallBack load) {
        mOnLoadCallBack = load;
    }

    /**
     * Does nothing unless both a file path and a callback have been set.
     */
    public void load() {
        if (novelFilePath != null && mOnLoadCallBack != null) {
            readNovelFile(novelFilePath);
        }
    }

    private void readNovelFile(final String novelFile) {
        // loadStart runs on the caller's thread before the worker thread starts.
        mOnLoadCallBack.loadStart();
        new Thread(new Runnable() {

            @Override
            public void run() {
                int size;
                ArrayList<String> stringList = NovelFileUtil
                        .readNovelFile(novelFile);
                if (stringList != null && !stringList.isEmpty()) {
                    // A reload starts layout from an empty state, with the page cursor back at 0.
                    if (paragraphList != null && !paragraphList.isEmpty()) {
                        paragraphList.clear();
                    }
                    if (mPageList != null && !mPageList.isEmpty()) {
                        mPageList.clear();
                    }
                    mRecordLineCount = 0;
                    mCurrentPageNumber = 0;
                    size = stringList.size();
                    // Each string becomes a Paragraph numbered from 1, with eight leading spaces
                    // as its first-line indent.
                    if (mLanguageStyle == mChinese) {
                        for (int i = 0; i < size; i++) {
                            paragraphList.add(new Paragraph(i + 1,
                                    "        " + stringList.get(i)));
                        }
                    } else if (mLanguageStyle == mTraditional) {
                        // If the converter throws, the loop stops and only the paragraphs
                        // converted so far are kept.
                        try {
                            JChineseConvertor jChineseConvertor = JChineseConvertor
                                    .getInstance();
                            for (int i = 0; i < size; i++) {
                                paragraphList
                                        .add(new Paragraph(
                                                i + 1,
                                                "        "
                                                        + jChineseConvertor
                                                                .s2t(stringList.get(i))));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        stringList.clear();
                    }
                    // loadFinish is posted only when at least one paragraph exists. With an empty
                    // file, loadStart gets no matching loadFinish.
                    if (!paragraphList.isEmpty()) {
                        // Locks the same monitor as the synchronized methods, so page turns, style
                        // changes and resizing wait until pagination ends.
                        synchronized (ReadManager.this) {
                            size = paragraphList.size();
                            for (int i = 0; i < size; i++) {
                                udpateParagraph(paragraphList.get(i));
                            }
                        }
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnLoadCallBack != null) {
                                        mOnLoadCallBack.loadFinish();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Clamps at index 0 and raises isFirstPage instead of going below it.
     */
    public synchronized void prePage() {
        if (mCurrentPageNumber <= 0) {
            mCurrentPageNumber = 0;
            isFirstPage = true;
        } else {
            mCurrentPageNumber--;
            isFirstPage = false;
        }
    }

    /**
     * At or past the last index the cursor stays put and isLastPage is raised. With no pages, size
     * minus 1 is -1, so the flag is set at once.
     */
    public synchronized void nextPage() {
        if (mCurrentPageNumber >= mPageList.size() - 1) {
            isLastPage = true;
        } else {
            mCurrentPageNumber++;
            isLastPage = false;
        }
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void changeToTraditional() {
        changeStyle(mTraditional);
    }

    public void changeToChinese() {
        changeStyle(mChinese);
    }

    /**
     * Converts each paragraph's already wrapped lines in place with s2t or t2s. Line widths are
     * not measured again and mLanguageStyle is left as it was. With no pages yet, nothing changes.
     */
    private synchronized void changeStyle(int style) {
        if (mPageList != null && !mPageList.isEmpty()) {
            try {
                ArrayList<String> contentList;
                JChineseConvertor jChineseConvertor = JChineseConvertor
                        .getInstance();
                if (style == mTraditional) {
                    for (Paragraph pgh : paragraphList) {
                        contentList = pgh.getLineContentList();
                        if (contentList != null && !contentList.isEmpty()) {
                            for (int i = 0; i < contentList.size(); i++) {
                                contentList.set(i,
                                        jChineseConvertor.s2t(contentList
                                                .get(i)));
                            }
                        }
                    }
                } else if (style == mChinese) {
                    for (Paragraph pgh : paragraphList) {
                        contentList = pgh.getLineContentList();
                        if (contentList != null && !contentList.isEmpty()) {
                            for (int i = 0; i < contentList.size(); i++) {
                                contentList.set(i,
                                        jChineseConvertor.t2s(contentList
                                                .get(i)));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps one paragraph and places its lines on pages, carrying on from the state left by the
     * previous call in mRecordLineCount, mCurrentPageNumber and mY. Paragraphs must come in order,
     * and that state must be zero before the first call.
     */
    private void udpateParagraph(Paragraph paragraph) {
        int start;
        String content = paragraph.getContent();
        while (content.length() > 0) {
            // Each pass takes as many leading characters as fit within mVisibleWidth, and at
            // least one.
            start = mPaint.breakText(content, true, mVisibleWidth, null);
            if (start <= 0) {
                // When not even one character fits, one code point is taken. charCount keeps a
                // surrogate pair together, so the loop still ends.
                start = Character.charCount(content.codePointAt(0));
            }
            paragraph.addLineContent(content.substring(0, start));
            content = content.substring(start, content.length());
            mRecordLineCount++;
        }
        if (mRecordLineCount > 0) {
            Page page = null;
            // 如果段落内容未占一整页的行数
            if (mRecordLineCount <= mPageMaxLineCount) {
                ParagraphArea paragraphArea;
                if (mPageList.isEmpty()) {
                    paragraphArea = new ParagraphArea();
                    paragraphArea.setStartLine(1);
                    paragraphArea.setEndLine(mRecordLineCount);
                    page = new Page(0);
                    mY = divideSize;
                    mPageList.add(page);
                } else {
                    paragraphArea = new ParagraphArea();
                    paragraphArea
                            .setStartLine(mRecordLineCount
                                    - paragraph.lineCount() + 1);
                    paragraphArea.setEndLine(mRecordLineCount);
                    // A cursor equal to the list size means the previous page was closed exactly
                    // full, so a new page starts at the top.
                    if (mPageList.size() == mCurrentPageNumber) {
                        mY = divideSize;
                        page = new Page(mCurrentPageNumber);
                        mPageList.add(page);
                    } else if (mCurrentPageNumber < mPageList.size()) {
                        page = mPageList.get(mCurrentPageNumber);
                    }
                }
                // The tap area runs from half the left margin to the visible width plus one and a
                // half margins. Its height is line count times mLineHeigh from mY, and it carries
                // the paragraph's line number for getSelectedParagraphLineNumber.
                AreaCoordinate areaCoordinate = new AreaCoordinate(marginLeft
                        / 2, mY, marginLeft + mVisibleWidth + marginLeft / 2, mY
                        + paragraphArea.getLineCount() * mLineHeigh,
                        paragraph.getLine());
                // The next paragraph's area on this page starts under this one.
                mY = areaCoordinate.getY2();
                paragraphArea.setAreaCoordinate(areaCoordinate);
                paragraph.addAragraphArea(mCurrentPageNumber, paragraphArea);
                page.addParagraph(paragraph);
                // An exactly full page is closed here, so the next paragraph opens a new page
                // through the size check above.
                if (mRecordLineCount == mPageMaxLineCount) {
                    mRecordLineCount = 0;
                    mCurrentPageNumber++;
                }
            }
            // 如果段落内容占一整页以上的行数
            else {
                // 如果已经添加至mPageList当中的段落并没有满一整页的情况下继续处理
                if (!mPageList.isEmpty()
                        && mCurrentPageNumber < mPageList.size()) {

                    // 计算从该段落截取多少行数据给未能占满一页的页面
                    Page page1 = mPageList.get(mCurrentPageNumber);
                    int currenPageLineCount = page1.getCurrenPageLineCount();
                    int needLineCount = mPageMaxLineCount - currenPageLineCount;
                    if (needLineCount > 0) {
                        ParagraphArea paragraphArea = new ParagraphArea();
                        paragraphArea.setStartLine(currenPageLineCount + 1);
                        paragraphArea.setEndLine(mPageMaxLineCount);
                        paragraph.addAragraphArea(mCurrentPageNumber,
                                paragraphArea);
                        AreaCoordinate areaCoordinate = new AreaCoordinate(
                                marginLeft / 2, mY, marginLeft + mVisibleWidth
                                        + marginLeft / 2, mY
                                        + paragraphArea.getLineCount()
                                        * mLineHeigh, paragraph.getLine());
                        paragraphArea.setAreaCoordinate(areaCoordinate);
                        page1.setLastHalfLine(needLineCount);
                        page1.addParagraph(paragraph);
                        // In the example, 65 minus 20 leaves 45 lines of the paragraph still to
                        // place.
                        mRecordLineCount -= mPageMaxLineCount;
                    }
                }
                // 填满整页后余数还是有多余整页的行数
                int lastAddPageCount = mRecordLineCount / mPageMaxLineCount;
                for (int i = 1; i <= lastAddPageCount; i++) {
                    mY = divideSize;
                    // The cursor already points at a new index when the list is empty or the
                    // previous page was closed exactly full.
                    if (mCurrentPageNumber < mPageList.size()) {
                        mCurrentPageNumber++;
                    }
                    ParagraphArea paragraphArea = new ParagraphArea();
                    paragraphArea.setStartLine(1);
                    paragraphArea.setEndLine(mPageMaxLineCount);
                    paragraph.addAragraphArea(mCurrentPageNumber,
                            paragraphArea);
                    AreaCoordinate areaCoordinate = new AreaCoordinate(
                            marginLeft / 2, mY, marginLeft + mVisibleWidth
                                    + marginLeft / 2, mY
                                    + paragraphArea.getLineCount() * mLineHeigh,
                            paragraph.getLine());
                    mY += (mFontSize + divideSize);
                    paragraphArea.setAreaCoordinate(areaCoordinate);
                    // In the example, page i=1 skips 50-45+0 = 5 lines of the paragraph and page
                    // i=2 skips 5+20 = 25.
                    Page page1 = new Page(mCurrentPageNumber);
                    // Skips the lines of this paragraph already shown on earlier pages.
                    page1.setFirstHalfLine(paragraph.lineCount() - mRecordLineCount
                            + (i - 1) * mPageMaxLineCount);
                    page1.addParagraph(paragraph);
                    mPageList.add(page1);
                }
                // 删掉上面循环占掉的数据后按每页的最大行数相除取余后剩下的行数数值为该段落需要添加的最后一页上的行数
                int lastAddRestLineCount = mRecordLineCount % mPageMaxLineCount;
                // The lines left over go on one more page: 45 % 20 = 5 in the example, shown after
                // skipping 50-5 = 45 lines.
                if (lastAddRestLineCount > 0) {
                    mCurrentPageNumber++;
                    ParagraphArea paragraphArea = new ParagraphArea();
                    paragraphArea.setStartLine(1);
                    paragraphArea.setEndLine(lastAddRestLineCount);
                    paragraph.addAragraphArea(mCurrentPageNumber,
                            paragraphArea);
                    mY = divideSize;
                    AreaCoordinate areaCoordinate = new AreaCoordinate(
                            marginLeft / 2, mY, marginLeft + mVisibleWidth
                                    + marginLeft / 2, mY
                                    + paragraphArea.getLineCount() * mLineHeigh,
                            paragraph.getLine());
                    mY = areaCoordinate.getY2();
                    paragraphArea.setAreaCoordinate(areaCoordinate);
                    Page page1 = new Page(mCurrentPageNumber);
                    page1.setFirstHalfLine(paragraph.lineCount()
                            - lastAddRestLineCount);
                    page1.addParagraph(paragraph);
                    mPageList.add(page1);
                    mRecordLineCount = lastAddRestLineCount;
                } else {
                    // The last page is exactly full, so the counter resets and the cursor advances.
                    mRecordLineCount = 0;
                    mCurrentPageNumber++;
                }
            }
        }
    }

    public Bitmap getCurrentBitmap() {
        return mCurrentBitmap;
    }

    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /**
     * Multiplies the fields in place, so the pixel values are right only after a single call.
     * Example: density 2, width 720 and heigh 1200 give font 36, divide 28 and margins 12. That
     * makes the visible width 696, the line height 64 and 1200/64 = 18 lines per page.
     */
    private void initPaint() {
        divideSize = (int) (divideSize * mDisplayMetrics.density);
        marginTop = (int) (marginTop * mDisplayMetrics.density);
        mFontSize = (int) (mFontSize * mDisplayMetrics.density);
        marginLeft = (int) (marginLeft * mDisplayMetrics.density);
        marginRight = (int) (marginRight * mDisplayMetrics.density);
        mVisibleWidth = width - marginLeft - marginRight;
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(mFontSize);
        mLineHeigh = mFontSize + divideSize;
        mPageMaxLineCount = (heigh) / mLineHeigh;
    }

    /**
     * Either overlays the selected paragraph's highlight, or repaints the background and the text
     * of the page at the cursor onto the current bitmap.
     */
    public void drawCurrentPage() {
        if (mPageList != null && !mPageList.isEmpty()) {
            if (isSelectedParagraph && mAreaCoordinate != null) {
                int x1 = mAreaCoordinate.getX1();
                int y1 = mAreaCoordinate.getY1();
                int x2 = mAreaCoordinate.getX2();
                int y2 = mAreaCoordinate.getY2();
                if (mParagraphAreaRect == null) {
                    mParagraphAreaRect = new RectF(x1, y1, x2, y2);
                } else {
                    mParagraphAreaRect.left = x1;
                    mParagraphAreaRect.top = y1;
                    mParagraphAreaRect.right = x2;
                    mParagraphAreaRect.bottom = y2;
                }
                // setColor also resets alpha to opaque, so setAlpha must come after it. The text
                // path's later setColor restores full alpha.
                mPaint.setColor(Color.WHITE);
                mPaint.setAlpha(100);
                // The highlight is drawn onto the next bitmap with a 10-pixel corner radius and
                // leaves the current bitmap untouched.
                mNextCanvas.drawRoundRect(mParagraphAreaRect, 10, 10, mPaint);
            } else {
                if (mBitmapBg != null) {
                    if (mRectBg == null) {
                        mRectBg = new Rect(0, 0, width, heigh);
                    }
                    // A null source rectangle draws the whole background bitmap, scaled to fill
                    // the page.
                    mCurrentCanvas.drawBitmap(mBitmapBg, null, mRectBg, null);
                } else {
                    mCurrentCanvas.drawColor(mColorBg);
                }
                mPaint.setColor(mTextColor);
                // y grows before each line, so baselines fall at multiples of the line height,
                // e.g. 64, 128 and so on with the numbers from initPaint.
                int y = 0;
                Page page = mPageList.get(mCurrentPageNumber);
                ArrayList<Paragraph> paragraphs = page.getParagraphList();
                int size;
                int i = 0;
                int firstHalfLine = page.getFirstHalfLine();
                // firstHalfLine counts the lines of the first paragraph already shown on earlier
                // pages, so drawing starts after them.
                if (firstHalfLine > 0) {
                    Paragraph paragraph = paragraphs.get(i);
                    ArrayList<String> lineContentList = paragraph
                            .getLineContentList();
                    size = lineContentList.size();
                    for (int j = firstHalfLine; j < size; j++) {
                        y += (mFontSize + divideSize);
                        mCurrentCanvas.drawText(lineContentList.get(j),
                                marginLeft, y, mPaint);
                    }
                    i++;
                }
                int lastHalfLine = page.getLastHalfLine();
                // lastHalfLine is how many leading lines of the page's last paragraph belong here.
                // Every paragraph before it is drawn whole.
                if (lastHalfLine > 0) {
                    int paragraphSize = paragraphs.size() - 1;
                    for (; i < paragraphSize; i++) {
                        Paragraph paragraph = paragraphs.get(i);
                        ArrayList<String> lineContentList = paragraph
                                .getLineContentList();
                        size = lineContentList.size();
                        for (int j = 0; j < size; j++) {
                            y += (mFontSize + divideSize);
                            mCurrentCanvas.drawText(lineContentList.get(j),
                                    marginLeft, y, mPaint);
                        }
                    }
                    Paragraph paragraph = paragraphs.get(i);
                    ArrayList<String> lineContentList = paragraph
                            .getLineContentList();
                    for (int j = 0; j < lastHalfLine; j++) {
                        y += (mFontSize + divideSize);
                        mCurrentCanvas.drawText(lineContentList.get(j),
                                marginLeft, y, mPaint);
                    }
                } else {
                    // With no split at the end, each remaining paragraph is drawn in full.
                    for (; i < paragraphs.size(); i++) {
                        ArrayList<String> lineContentList = paragraphs.get(i)
                                .getLineContentList();
                        for (String s : lineContentList) {
                            y += (mFontSize + divideSize);
                            mCurrentCanvas.drawText(s, marginLeft, y, mPaint);
                        }
                    }
                }
            }
        }
    }

    public void obtainClickParagraphAreaCoordinate(int x, int y) {
    }

    /**
     * Paints the same page index as drawCurrentPage, onto the next bitmap, without the selection
     * overlay.
     */
    public void drawNextPage() {
        if (mPageList != null && !mPageList.isEmpty()) {
            if (mBitmapBg != null) {
                if (mRectBg == null) {
                    mRectBg = new Rect(0, 0, width, heigh);
                }
                mNextCanvas.drawBitmap(mBitmapBg, null, mRectBg, null);
            } else {
                mNextCanvas.drawColor(mColorBg);
            }
            mPaint.setColor(mTextColor);
            int y = 0;
            Page page = mPageList.get(mCurrentPageNumber);
            ArrayList<Paragraph> paragraphs = page.getParagraphList();
            int size;
            int i = 0;
            int firstHalfLine = page.getFirstHalfLine();
            if (firstHalfLine > 0) {
                Paragraph paragraph = paragraphs.get(i);
                ArrayList<String> lineContentList = paragraph
                        .getLineContentList();
                size = lineContentList.size();
                for (int j = firstHalfLine; j < size; j++) {
                    y += (mFontSize + divideSize);
                    mNextCanvas.drawText(lineContentList.get(j), marginLeft, y,
                            mPaint);
                }
                i++;
            }
            int lastHalfLine = page.getLastHalfLine();
            if (lastHalfLine > 0) {
                int paragraphSize = paragraphs.size() - 1;
                for (; i < paragraphSize; i++) {
                    Paragraph paragraph = paragraphs.get(i);
                    ArrayList<String> lineContentList = paragraph
                            .getLineContentList();
                    size = lineContentList.size();
                    for (int j = 0; j < size; j++) {
                        y += (mFontSize + divideSize);
                        mNextCanvas.drawText(lineContentList.get(j),
                                marginLeft, y, mPaint);
                    }
                }
                Paragraph paragraph = paragraphs.get(i);
                ArrayList<String> lineContentList = paragraph
                        .getLineContentList();
                for (int j = 0; j < lastHalfLine; j++) {
                    y += (mFontSize + divideSize);
                    mNextCanvas.drawText(lineContentList.get(j), marginLeft, y,
                            mPaint);
                }
            } else {
                for (; i < paragraphs.size(); i++) {
                    Paragraph paragraph = paragraphs.get(i);
                    ArrayList<String> lineContentList = paragraph
                            .getLineContentList();
                    for (String s : lineContentList) {
                        y += (mFontSize + divideSize);
                        mNextCanvas.drawText(s, marginLeft, y, mPaint);
                    }
                }
            }
        }
    }

    /**
     * Re-paginates every paragraph at the new size. The saved page index is kept, limited to the
     * last page of the new layout. Both bitmaps are then redrawn.
     */
    private synchronized void setTextSize(int size) {
        LogTracker.traceE("字号：" + size);
        // Layout restarts from page 0 with an empty line counter, as on a fresh load.
        mRecordLineCount = 0;
        int currentPageNumber = mCurrentPageNumber;
        mCurrentPageNumber = 0;
        mFontSize = size;
        // update scales the raw size by density before the paint and per-page line count are
        // recomputed.
        update();
        int size1 = paragraphList.size();
        mPageList.clear();
        for (Paragraph pg : paragraphList) {
            // Each paragraph's earlier layout data is cleared before it is wrapped again at the
            // new width.
            pg.clearOldData();
        }
        for (int i = 0; i < size1; i++) {
            udpateParagraph(paragraphList.get(i));
        }
        if (currentPageNumber >= mPageList.size()) {
            currentPageNumber = Math.max(mPageList.size() - 1, 0);
        }
        // Adds 1 because setCurrentPageNumber subtracts 1.
        setCurrentPageNumber(currentPageNumber + 1);
        drawCurrentPage();
        drawNextPage();
    }

    /**
     * Treats mFontSize as unscaled and multiplies it by density. Example: size 20 at density 2
     * gives 40 pixels, a line height of 68 with divideSize 28, and 1200/68 = 17 lines per page.
     */
    public void update() {
        mFontSize = (int) (mFontSize * mDisplayMetrics.density);
        mPaint.setTextSize(mFontSize);
        mLineHeigh = mFontSize + divideSize;
        mPageMaxLineCount = heigh / mLineHeigh;
    }

    /**
     * Walks the paragraphs of the current page and keeps the first whose area bottom is at or
     * below Y. If none is, the last paragraph's coordinates stay selected.
     */
    public void selectedParagraph(int Y) {
        Paragraph paragraph;
        ParagraphArea paragraphArea;
        Page page = mPageList.get(mCurrentPageNumber);
        ArrayList<Paragraph> pg = page.getParagraphList();
        for (int i = 0; i < pg.size(); i++) {
            paragraph = pg.get(i);
            paragraphArea = paragraph.getParagraphArea(mCurrentPageNumber);
            mAreaCoordinate = paragraphArea.getAreaCoordinate();
            if (Y <= mAreaCoordinate.getY2()) {
                break;
            }
        }
    }

    /**
     * Returns -1 until a paragraph has been selected.
     */
    public int getSelectedParagraphLineNumber() {
        return mAreaCoordinate != null ? mAreaCoordinate.getLineNumber() : -1;
    }

    public void setSelectedParagraph(boolean b) {
        isSelectedParagraph = b;
    }

    public boolean isSelectedParagraph() {
        return isSelectedParagraph;
    }

    /**
     * One-based position over the page count, e.g. "3/10".
     */
    public String getCurrentPageProgress() {
        return (mCurrentPageNumber + 1) + "/" + mPageList.size();
    }

    public int getCurrentPageNumber() {
        return mCurrentPageNumber + 1;
    }

    public boolean isNightMode() {
        return mDayNightModeSubject != null ? mDayNightModeSubject
                .isNightMode() : false;
    }

    /**
     * A null subject is ignored. A usable background bitmap wins; a missing or recycled one falls
     * back to the subject's flat colour.
     */
    public void setDayNightMode(DayNightModeSubject dayMode) {
        if (dayMode != null) {
            mDayNightModeSubject = dayMode;
            mTextColor = mDayNightModeSubject.getTextColor();
            mBitmapBg = mDayNightModeSubject.getBitmapBg();
            if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
                mRectBg = new Rect(0, 0, width, heigh);
            } else {
                mBitmapBg = null;
                mColorBg = mDayNightModeSubject.getColorBg();
            }
            mTextColor = dayMode.getTextColor();
        }
    }

    /**
     * Recycles only the background bitmap; the two page bitmaps are released by gc.
     */
    public void finish() {
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            mBitmapBg.recycle();
            mBitmapBg = null;
        }
    }

    /**
     * True from 14 upward, so a decrease can take the size down to 12, after which this returns
     * false.
     */
    public boolean isDecreaseTextSize() {
        LogTracker.traceE("mTextSize:" + mTextSize);
        return mTextSize >= 14;
    }

    public void decreaseTextSize() {
        // The compound assignment stores the new size before passing it, e.g. 14 becomes 12.
        setTextSize(mTextSize -= 2);
    }

    /**
     * mFontSize receives the raw value. If this runs before init, initPaint scales it by density.
     */
    public void setCurrentReadTextSize(int size) {
        mFontSize = size;
        mTextSize = size;
    }

    public int getCurrentReadTextSize() {
        return mTextSize;
    }

    public void setLanguageStyle(int languageStyle) {
        this.mLanguageStyle = languageStyle;
    }

    public boolean isIncreaseTextSize() {
        LogTracker.traceE("mTextSize:" + mTextSize);
        // True from 14 to 24, so an increase from 24 reaches 26 and then stops, giving 12 to 26
        // when callers check first.
        return mTextSize >= 14
                && mTextSize <= 24;
    }

    public void increaseTextSize() {
        setTextSize(mTextSize += 2);
    }

    /**
     * loadStart runs on the thread that calls load, and loadFinish runs through the Handler after
     * pagination.
     */
    public interface OnLoadCallBack {
        void loadStart();

        void loadFinish();
    }

    /**
     * Recycles both page bitmaps and drops the shared instance, so this manager's bitmaps cannot
     * be drawn again and getInstance builds a new manager.
     */
    public void gc() {
        if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
            mCurrentBitmap.recycle();
            LogTracker.traceE("销毁mCurrentBitmap");
        }
        if (mNextBitmap != null && !mNextBitmap.isRecycled()) {
            mNextBitmap.recycle();
            LogTracker.traceE("销毁mNextBitmap");
        }
        mReadManager = null;
    }
}
