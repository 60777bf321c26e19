/*
 * Splits up to three cached chapters (previous, current and next, kept in SparseArrays under keys
 * 0, 1 and 2) into ParagraphEntity objects, breaks each paragraph into lines with a TextPaint,
 * packs those lines into PageEntity pages, and draws one page onto one of two RGB_565 bitmaps that
 * PageWidget reads through BitmapCallBack. The caller sets the read attributes first, then the
 * page size, the callbacks and the chapter list. After that, each fetched chapter goes through
 * cacheChapterEntry, which parses its JSON fields and runs loadChapter, updatePages and, for the
 * current chapter only, startRead. Page turns move mCurrentPageIndex and redraw. Chapter turns
 * rotate the three slots instead of reloading them. Per-chapter comment counts in mChapterTucaos
 * are attached to paragraphs during pagination, and a selected paragraph area switches drawing
 * into a highlight-only mode.
 */
package com.soltedex.reader.module.reader.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.base.util.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookShelfTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.reader.bean.entity.AreaCoordinateEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;
import com.soltedex.reader.module.reader.bean.entity.PageEntity;
import com.soltedex.reader.module.reader.bean.entity.ParagraphAreaEntity;
import com.soltedex.reader.module.reader.bean.entity.ParagraphEntity;
import com.soltedex.reader.module.reader.bean.entity.ReadAttrEntity;
import com.soltedex.reader.module.reader.bean.entity.SpitslotNumEntity;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse.ImageBean;
import com.soltedex.reader.module.reader.bean.json.SpitslotNumJSON.ChapterSpitslot.ParagraphTucao;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.reader.menu.AbstractMenu;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;
import com.soltedex.reader.module.reader.widget.PageWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 书籍数据管理类
 * 将一个章节的文本计算分页，并生成相关的信息条目
 * <p>
 * Page、Paragraph包含文本、页内区域、坐标
 */
public class ReadManager implements PageWidget.BitmapCallBack
{

    /**
     * Must be set before setPageSize, because initPaint reads its text size; drawPage also reads
     * its background and text colors on every draw.
     */
    private ReadAttrEntity mReadAttrEntity;//阅读信息配置类
    private TextPaint mPaint;//画笔
    private DisplayMetrics mDisplayMetrics;//分辨率信息
    private int mHeight;//widget高度
    private int mWidth;//widget宽度
    private Bitmap mCurrentBitmap, mNextBitmap;//当前页与翻页用的Bitmap
    private RefreshDrawCallBack mDrawRefreshCallBack;//PageWidget的刷新回调接口
    private UIRefreshCallBack mUIRefreshCallBack;//阅读界面的刷新回调
    private Canvas mCurrentCanvas;//当前页Canvas
    private Canvas mNextCanvas;//预览Canvas
    private Context mContext;//上下文
    /**
     * Holds one less than the page to show before the first draw, because initPage and nextPage
     * step it by +1. For example, setReadPageIndex(3) stores 2, and the first draw then shows page
     * index 3. It stays -1 until a page is drawn, and refreshDraw does nothing while it is
     * negative.
     */
    private int mCurrentPageIndex = -1;//当前页面所处的索引，从0开始，服务于当前章节的页面集合
    /**
     * Index into both mBookChapterIds and mChapterList, so both lists must be in the same order.
     * It becomes -1 when indexOf finds no match, and the chapter getters then return null.
     */
    private int mCurrentChapterIndex;//当前章节所处的索引，从0开始，服务于全局章节索引列表
    private int mParagraphDivideSize;//段间距
    private int mLineDivideSize;//行间距
    private int mFontSize;//字号
    private int mMarginLeft;//左边距
    private int mMarginRight;//右边距
    private int mMarginTop;//上边距
    private int mMarginBottom;//下边距
    private int mVisibleWidth;//页面内文本宽度
    private int mVisibleHeight;//页面内文本高度
    private int mLineHeight;//文本行高
    /**
     * Computed in initPaint and updateTextSize from the widget height, the margins and the line
     * height. addPerParagraph and addParagraphArea use it as the page capacity.
     */
    private int mPageMaxLineCount;//单页最大容纳行数
    private List<ChapterListTable> mChapterList;//章节列表
    private List<ChapterImageEntity> mPageImageList = new ArrayList<>();//当前页面的图片对象集合
    /**
     * Keys are PRE_CHAPTER, CURRENT_CHAPTER and NEXT_CHAPTER. A missing key means that slot has no
     * chapter cached, and nextChapterNew and previousChapterNew move entries between the keys.
     */
    private SparseArray<ChapterContentV2Table> mChapters = new SparseArray<>(3);//前、现、后三种状态
    /**
     * Same keys as mChapters; loadChapter fills a slot from the chapter in the matching mChapters
     * entry.
     */
    private SparseArray<ArrayList<ParagraphEntity>> mParagraphsArray = new SparseArray<>(3);//前、现、后
    /**
     * Same keys as mChapters; updatePages rebuilds a slot's list in place, so code holding the
     * list object sees the new pages.
     */
    private SparseArray<ArrayList<PageEntity>> mPagesArray = new SparseArray<>(3);//前、现、后
    private BookTable mBookReadModel;
    private Bitmap mChapterImageBitmap;//段落图片图标
    /**
     * Keyed by chapter id. While the map is non-empty, drawPerPage draws comment counts at the end
     * of paragraphs, so clearing it turns the counts off.
     */
    private HashMap<String, ArrayList<ParagraphTucao>> mChapterTucaos = new HashMap<>();
    /**
     * Only ever set to true here, so initLoadingComplete fires at most once for a given manager.
     */
    private boolean isInitChapterComplete;
    /**
     * While non-null, drawPage draws only a translucent rounded rectangle over this area and skips
     * the text.
     */
    private AreaCoordinateEntity mAreaCoordinateEntity;//当前高亮选中段落
    /**
     * Values other than 1 or 2 make changeParagraphTextStyle leave the text unchanged.
     */
    private int mLanguageStyle=1;//语言类型:1简体，2繁体
    private int mTuCaoColor=Color.WHITE;
    private final int mTocaoNumColor= Color.parseColor("#4197FF");//吐槽数的数字颜色
    /**
     * These three constants are the slot keys. updatePages compares against the literal 1, which
     * matches CURRENT_CHAPTER.
     */
    private final int PRE_CHAPTER = 0;// 章节集合-上
    public final int CURRENT_CHAPTER = 1;// 章节集合-现
    private final int NEXT_CHAPTER = 2;// 章节集合-后
    private ArrayList<String> mBookChapterIds;//当前书籍的章节id列表
    private static final int AREA_RECT_RADIUS = 5;//段落外的矩形弧度
    public final static int PREVIOUS_PAGE = -1;
    public final static int NEXT_PAGE = 1;
    public final static int SPITSLOT_NUM_NOT_EXIST = -1;
    /**
     * Parses the chapter's content, image list and paragraph id list, which arrive as JSON
     * strings.
     */
    private Gson chapterGson = new GsonBuilder()
            .serializeNulls() // 支持为null的字段序列化
            .create();
    private static volatile ReadManager INSTANCE = null;//单例
    /**
     * loadChapter prepends this many blank paragraphs, each splitting to at least one line. This
     * leaves room at the top of a chapter's first page, where drawPerPage draws the chapter title.
     */
    private int titleSize = 3;  //顶部标题占用的行数
    public static final int LOCAL_MSG_CASE = 0x0b;

    /**
     * Stores only the context. Paint, bitmaps and chapter data come later through setters, and
     * getInstance compares this context by identity.
     */
    private ReadManager(Context context)
    {
        this.mContext = context;
    }

    /**
     * Double-checked locking on a volatile field. Each reader screen gets its own manager: a
     * reader still closing (Android may destroy it after the next one opened) keeps its own.
     */
    public static ReadManager getInstance(Context context)
    {
        if (INSTANCE == null || INSTANCE.mContext != context)
        {
            synchronized (ReadManager.class)
            {
                // Checked again inside the lock, because another thread may have replaced INSTANCE
                // between the unlocked check and entering the monitor.
                if (INSTANCE == null || INSTANCE.mContext != context)
                {
                    INSTANCE = new ReadManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public ReadAttrEntity getPageAttrEntity()
    {
        return mReadAttrEntity;
    }

    /**
     * Call this before setPageSize: initPaint dereferences the entity without a null check.
     */
    public void setPageAttrEntity(ReadAttrEntity readAttrEntity)
    {
        this.mReadAttrEntity = readAttrEntity;
    }

    /**
     * 设置刷新回调
     */
    public void setRefreshCallBack(RefreshDrawCallBack drawRefreshCallBack)
    {
        this.mDrawRefreshCallBack = drawRefreshCallBack;
    }

    /**
     * 设置UI控件刷新回调
     */
    public void setRefreshUICallBack(UIRefreshCallBack callBack)
    {
        this.mUIRefreshCallBack = callBack;
    }

    /**
     * 设置语言
     * 1简体，2繁体
     * @param language
     */
    public void setLanguageStyle(int language)
    {
        // Only stores the style. Text that is already paged is converted by changeToTraditional or
        // changeToChinese, and newly cached chapters are converted in prepareBook when the style
        // is 2.
        this.mLanguageStyle=language;
    }

    /**
     * 设置吐槽模式背景颜色
     * @param color
     */
    public void setTuCaoBgColor(int color)
    {
        // drawPage uses this color for the highlight rectangle, with its alpha overwritten to 100.
        this.mTuCaoColor = color;
    }
    /**
     * 设置本地书籍信息
     *
     * @param book              本地书籍
     * @param readChapter       当前阅读章节
     * @param hasMutableVolumes 是否拆分为多个分卷
     */
    public void setLocalBookDirectory(BookTable book, ChapterListTable readChapter, boolean hasMutableVolumes)
    {
        // A null book or chapter leaves every field as it was.
        if (book != null && readChapter != null)
        {
            mBookReadModel = book;
            if (hasMutableVolumes)
            {

                // In the split-volume case, each part's id is its list position as a string. The
                // indexOf below therefore finds the part only when readChapter's id is such a
                // position: with 5 parts and an id of "2", the index becomes 2.
                mChapterList = NovelFileUtil.getPartsList(book);
                mBookChapterIds = new ArrayList<>();
                int count = mChapterList.size();

                for (int i = 0; i < count; i++)
                {
                    mBookChapterIds.add(String.valueOf(i));
                }
            } else
            {
                // Without volumes, the book is a one-entry list, so a matching id gives index 0.
                mChapterList = new ArrayList<>();
                mChapterList.add(readChapter);
                mBookChapterIds = new ArrayList<>();
                mBookChapterIds.add(readChapter.getChapterId());
            }

            // Becomes -1 when the id is absent; getCurrentChapter then returns null and
            // cacheChapterEntry rejects every chapter.
            mCurrentChapterIndex = mBookChapterIds.indexOf(readChapter.getChapterId());

        }
    }

    /**
     * 设置书籍信息
     * 在io线程中读取当前书籍的章节列表，并定位当前阅读章节
     *
     * @param book
     * @param readChapter
     */
    public void setBookDirectory(BookTable book, ChapterListTable readChapter)
    {
        if (book != null && readChapter != null)
        {
            mBookReadModel = book;

            // The three fields are assigned only when the subscriber runs. Until mBookChapterIds
            // is set, cacheChapterEntry returns early.
            Observable.just(book.getBookId())
                    .compose(TransformUtils.ioSchedulers())
                    .subscribe(new Action1<String>()
                    {
                        @Override
                        public void call(String bookId)
                        {
                            mChapterList = ChapterListTableManager.getChapterListData(bookId);
                            mBookChapterIds = ChapterListTableManager.getChapterListIds(bookId);
                            // readChapter is read inside the subscriber, so the index reflects the
                            // list loaded at that moment; it is -1 if the chapter is not in it.
                            mCurrentChapterIndex = mBookChapterIds.indexOf(readChapter.getChapterId());
                        }
                    });

        }
    }

    /**
     * Reloads the list and ids but keeps mCurrentChapterIndex. The index keeps its position value,
     * so an inserted or removed chapter shifts which entry it points to.
     */
    public void resetChapterList(String bookId){
        Observable.just(bookId)
                .compose(TransformUtils.ioSchedulers())
                .subscribe(new Action1<String>()
                {
                    @Override
                    public void call(String bookId)
                    {
                        mChapterList = ChapterListTableManager.getChapterListData(bookId);
                        mBookChapterIds = ChapterListTableManager.getChapterListIds(bookId);
                    }
                });
    }

    /**
     * 设置页面的宽高
     * 用于建立Bitmap，供Canvas绘制切换动画
     *
     * @param width
     * @param height
     */
    public void setPageSize(int width, int height)
    {
        // Width and height become bitmap sizes and divisors below, so non-positive values are
        // rejected with an ArithmeticException.
        if (width <= 0 || height <= 0)
        {
            throw new ArithmeticException("width and height must >0");
        }
        L.d("setPageSize");
        this.mWidth = width;
        this.mHeight = height;
        // Order matters: the canvases wrap the new bitmaps, and initPaint derives the visible area
        // and line count from mWidth and mHeight.
        initBitmap();
        initCanvas();
        initPaint();
    }

    /**
     * 重新创建当前页与翻页用的Bitmap
     */
    private void initBitmap()
    {
        // Old bitmaps are recycled before new ones are made, so a resize holds only one pair of
        // bitmaps. PageWidget must fetch them again through the BitmapCallBack getters.
        if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled())
        {
            mCurrentBitmap.recycle();
            mCurrentBitmap = null;
        }
        if (mNextBitmap != null && !mNextBitmap.isRecycled())
        {
            mNextBitmap.recycle();
            mNextBitmap = null;
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha. At 1080 by 1920, each bitmap is
        // 4,147,200 bytes.
        mCurrentBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
    }

    private void initCanvas()
    {
        if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()
                && mNextBitmap != null && !mNextBitmap.isRecycled())
        {
            // Each canvas draws straight into its bitmap, and PageWidget reads the same bitmaps
            // through getCurrentBitmap and getNextBitmap.
            mCurrentCanvas = new Canvas(mCurrentBitmap);
            mNextCanvas = new Canvas(mNextBitmap);
        }
    }

    private void initPaint()
    {
        // The display metrics are fetched once and reused, including by updateTextSize.
        if (mDisplayMetrics == null)
            mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Fixed dp sizes are scaled by density. At density 2, the line gap is 28, the top margin
        // 26, the bottom margin 44, and each side margin 38 pixels.
        mLineDivideSize = (int) (14 * mDisplayMetrics.density);
        // The font size is in pixels. A text size of 18 at density 2 gives 36, and getLineSize
        // then gives 36 + 28 = 64.
        mFontSize = (int) (mReadAttrEntity.getTextSize() * mDisplayMetrics.density);
        mMarginTop = (int) (13 * mDisplayMetrics.density);
        mMarginBottom = (int) (22 * mDisplayMetrics.density);
        mMarginLeft = (int) (19 * mDisplayMetrics.density);
        mMarginRight = (int) (19 * mDisplayMetrics.density);

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(mFontSize);
        // With a width of 1080 and two 38-pixel side margins, 1004 pixels are left for text.
        // splitParagraphLines breaks lines to fit this width.
        mVisibleWidth = mWidth - mMarginLeft - mMarginRight;
        mVisibleHeight = mHeight - mMarginTop - mMarginBottom;
        mLineHeight = getLineSize();//行高
        // Integer division drops a partial line. A font of 40 and a gap of 28 give a line height
        // of 68, and (1920 + 28 − 26 − 44) / 68 = 1878 / 68 = 27 lines.
        mPageMaxLineCount = (mHeight + mLineDivideSize - mMarginTop - mMarginBottom) / mLineHeight;//单页最大行数
        //如果直接让text画进页面内，0-mLineDivideSize的参差距离就直接画没了
        // 区域内容为屏幕高度加上行间距
        L.i("最大行数：" + mPageMaxLineCount);
    }


    /**
     * 用当前页重绘当前Canvas与预览Canvas
     * 此前应已调用setPageSize
     */
    public void refreshDraw()
    {
        L.d("refreshDraw sta:" + System.currentTimeMillis());
        // Nothing is drawn until the PageWidget callback is set and a first page has been drawn,
        // which moves the index off -1.
        if (mDrawRefreshCallBack == null || mCurrentPageIndex < 0)
        {
            L.i("not prepared");
            return;
        }
        ArrayList<PageEntity> pages = mPagesArray.get(CURRENT_CHAPTER);
        if (pages == null)
        {
            L.i("no pages");
            return;
        }
        if (mUIRefreshCallBack != null)
        {
            mUIRefreshCallBack.onRefresh();
        }
        // Clamps the index when the current chapter now has fewer pages, for example after
        // repaginating at a larger font: index 40 with 35 pages becomes 34.
        if (mCurrentPageIndex >= pages.size())
            mCurrentPageIndex = pages.size() - 1;
        //注意区分 canvas 的作用
        drawPage(pages.get(mCurrentPageIndex), mCurrentCanvas);
        // The same page goes to both canvases, so a turn animation that starts right away begins
        // from matching images.
        drawPage(pages.get(mCurrentPageIndex), mNextCanvas);
        L.d("refreshDraw end:" + System.currentTimeMillis());
    }

    /**
     * 获取当前章节实体类
     *
     * @return
     */
    public ChapterListTable getCurrentChapter() throws NullPointerException
    {
        // Returns null instead of throwing when the list is not loaded or the index is -1 or past
        // the end.
        if (mBookReadModel == null || mChapterList == null
                || mCurrentChapterIndex < 0 || mCurrentChapterIndex >= mChapterList.size()
                )
            return null;
        return mChapterList.get(mCurrentChapterIndex);
    }

    /**
     * 获取上一章节实体类
     *
     * @return
     */
    public ChapterListTable getPreChapter()
    {
        // Returns null on the first chapter, where index − 1 is negative.
        if (mBookReadModel == null || mChapterList == null
                || mCurrentChapterIndex - 1 < 0 || mCurrentChapterIndex - 1 >= mChapterList
                .size())
        {
            return null;
        }
        return mChapterList.get(mCurrentChapterIndex - 1);
    }

    /**
     * 获取下一章节实体类
     *
     * @return
     */
    public ChapterListTable getNextChapter()
    {
        // Returns null on the last chapter and while the current index is -1.
        if (mBookReadModel == null || mChapterList == null
                || mCurrentChapterIndex < 0
                || mCurrentChapterIndex + 1 >= mChapterList.size())
        {
            return null;
        }
        return mChapterList.get(mCurrentChapterIndex + 1);
    }

    /**
     * 缓存章节实体类
     */
    public void cacheChapterEntry(ChapterContentV2Table chapterEntity)
    {

        // mChapters is created with the object, so this guard mainly catches a chapter arriving
        // before the chapter id list has loaded.
        if (mChapters == null || chapterEntity == null ||
                mBookChapterIds == null)
        {
            L.d("data not init");
            return;
        }

        L.e(chapterEntity.toString());
        //获取正在缓存的章节在章节列表中的位置
        int chapterIndex = mBookChapterIds.indexOf(chapterEntity.getChapterId());
        if (chapterIndex == -1)
        {
            L.i(chapterEntity.getChapterId() + "不是当前book");
            return;
        }
        // For example, with the current index 10, only chapters 9, 10 and 11 are kept; others are
        // dropped without being cached.
        if (chapterIndex < mCurrentChapterIndex - 1
                || chapterIndex > mCurrentChapterIndex + 1)
        {
            L.e(chapterEntity.getChapterId() + "不在当前阅读范围内");
            return;
        }
        // When the entity has no paragraph list yet, its content is taken as a JSON array of
        // paragraph strings.
        if (chapterEntity.getParagraphs() == null
                || chapterEntity.getParagraphs().size() == 0)
        {

            // Empty content is not cached at all, so the slot keeps any chapter it already held.
            if (chapterEntity.getContent().length() <= 0)
            {
                L.e("正文内容过少");
                return;
            }

            // A parse error is logged, and caching goes on with whatever paragraph list the entity
            // already holds.
            try
            {
                chapterEntity.setParagraphs(chapterGson.fromJson(chapterEntity.getContent(),
                        new TypeToken<List<String>>()
                        {
                        }.getType()));
            }catch (Exception e){
                e.printStackTrace();
                L.e("chapterEntity.setParagraphs 出错");
            }
        }

        try
        {
            // The image field may hold the literal text "null", which is treated the same as a
            // null field.
            if (chapterEntity != null && chapterEntity.getImages() != null
                    && !chapterEntity.getImages().equals("null"))
            {
                L.e("chapterEntity.getImages()=" + chapterEntity.getImages());
                //将list转换成以pid为key的map
                if (!TextUtils.isEmpty(chapterEntity.getImages()))
                {
                    // The list is turned into a map keyed by pid, so loadChapter can find a
                    // paragraph's image by its id. If two entries share a pid, the later one wins.
                    List<ImageBean> imgBeans = chapterGson.fromJson(chapterEntity.getImages(),
                            new TypeToken<List<ImageBean>>()
                            {
                            }.getType());
                    HashMap<String, ImageBean> map = new HashMap<>();
                    // A null result from fromJson leaves the map empty, so every paragraph is then
                    // treated as having no image.
                    for (int i = 0; imgBeans != null && i < imgBeans.size(); i++)
                    {
                        map.put((imgBeans.get(i).getPid()), imgBeans.get(i));
                    }
                    chapterEntity.setImageList(map);
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // Paragraph ids line up with paragraphs by position; loadChapter reads id n for
            // paragraph n.
            if (!TextUtils.isEmpty(chapterEntity.getParagraphIds()))
                chapterEntity.setParagraphIdsList(chapterGson.fromJson(chapterEntity.getParagraphIds(),
                        new TypeToken<List<String>>()
                        {
                        }.getType()));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Traditional conversion is applied only when the style is 2. Simplified text is paged as
        // stored.
        prepareBook(chapterEntity, chapterIndex, isNeedChangeTraditional());
        ChapterListTable currentChapter = getCurrentChapter();
        //当前章节已载入，且已缓存上一章或下一章（或没有相邻章节）时，通知初次加载完成
        if (!isInitChapterComplete && mUIRefreshCallBack != null && currentChapter != null
                && mChapters.get(CURRENT_CHAPTER) != null)
        {
            ChapterListTable preChapter = getPreChapter();
            ChapterListTable nextChapter = getNextChapter();
            // Example: reading chapter 0 of a longer book, the previous chapter is null but the
            // next one exists. The callback therefore waits until chapter 1 fills the NEXT slot.
            if ((preChapter == null && nextChapter == null)
                    || mChapters.get(PRE_CHAPTER) != null || mChapters.get(NEXT_CHAPTER) != null)
            {
                isInitChapterComplete = true;
                mUIRefreshCallBack.initLoadingComplete();
            }
        }
        L.d("cacheChapterEntry end");
    }

    public void prepareBook(ChapterContentV2Table chapter, int chapterIndex,
                            boolean isUpdateTraditionalStyle)
    {
        int chapterType;//章节状态
        // The slot is chosen by comparing against the current index; cacheChapterEntry has already
        // limited chapterIndex to within one of it. With current index 10, chapter 11 goes to
        // NEXT_CHAPTER.
        if (chapterIndex > mCurrentChapterIndex)
        {
            chapterType = NEXT_CHAPTER;
            L.i("=======下一章节" + chapter.getChapterId() + "->"+ chapter.getParagraphs().size());
        } else if (chapterIndex < mCurrentChapterIndex)
        {
            chapterType = PRE_CHAPTER;
            L.i("=======上一章节" + chapter.getChapterId()+ "->"+ chapter.getParagraphs().size());
        } else
        {
            chapterType = CURRENT_CHAPTER;
            L.i("=======当前章节" + chapter.getChapterId()+"->"+ chapter.getParagraphs().size());
        }
        // Replaces whatever chapter the slot held, and the paragraphs and pages below are rebuilt
        // for it.
        mChapters.put(chapterType, chapter);

        // Paragraphs must exist before paging, and paging must run before conversion. Conversion
        // rewrites the split line strings, so line breaks were measured on the unconverted text.
        loadChapter(chapterType);
        updatePages(chapterType);
        if (isUpdateTraditionalStyle)
        {
            try
            {
                changeParagraphTextStyle(JChineseConvertor.getInstance(),chapterType);
            } catch (IOException e)
            {
                e.printStackTrace();
                L.e("修改成繁体失败");
            }
        }
        // 是当前章节，直接打开
        if (chapterType == CURRENT_CHAPTER)
        {
            // Only the current chapter is drawn. Neighbors are paged and kept ready for
            // nextChapterNew or previousChapterNew.
            startRead(chapterType);

        }
    }

    /**
     * 将内容加入段落
     */
    public void loadChapter(int chapterStatus)
    {
        // Does nothing when the slot has no chapter, which leaves that slot's old paragraph list
        // in place.
        ChapterContentV2Table chapterEntity = mChapters.get(chapterStatus);
        if (chapterEntity == null)
            return;
        // The slot's existing list is cleared and refilled rather than replaced.
        ArrayList<ParagraphEntity> paragraphEntities = mParagraphsArray.get(chapterStatus);
        if (paragraphEntities == null)
        {
            paragraphEntities = new ArrayList<>();
        } else
        {
            paragraphEntities.clear();
        }
        //段落数目为段落list长度及标题长度之和
        int paragraphCount = chapterEntity.getParagraphs().size() + titleSize;
        ParagraphEntity paragraphEntity;
        for (int i = 0; i < paragraphCount; i++)//遍历段落
        {
            // Reset on each pass, so a failed construction below is skipped instead of adding the
            // previous paragraph again.
            paragraphEntity = null;
            if (i < titleSize)  //章节名称并不是由段落List提供，因此先占用标题行数的空白段落
            {
                try
                {
                    // The placeholders look up the image keyed by the id of the paragraph at
                    // position titleSize, the first one (id index 0). If there is no id list or
                    // no such entry, the exception path builds them with no image.
                    paragraphEntity = new ParagraphEntity(0, "        ", "-1", false
                            , chapterEntity.getImageList() == null ? null : chapterEntity.getImageList().get(chapterEntity.getParagraphIdsList().get(0)));
                } catch (Exception e)
                {
                    e.printStackTrace();
                    paragraphEntity = new ParagraphEntity(0, "        ", "-1", false
                            , null);
                }
            } else
            {
                // Stays "-1" when the id list is missing or shorter than the paragraph list, and
                // that id finds no image.
                String p_id = "-1";
                try
                {
                    p_id = chapterEntity.getParagraphIdsList().get(i - titleSize);
                } catch (Exception e)
                {

                }
                try
                {
                    // Text indices count from 1 after the placeholders, which use 0: with three
                    // placeholders, position i = 3 gets index 1. The image flag and image both
                    // come from the map entry for p_id.
                    paragraphEntity = new ParagraphEntity(i + 1 - titleSize,
                            ParagraphEntity.formatParagrap(chapterEntity.getParagraphs().get(i - titleSize)), p_id,
                            chapterEntity.getImageList() == null ? false : (chapterEntity.getImageList().get(p_id) != null)
                            , chapterEntity.getImageList() == null ? null : chapterEntity.getImageList().get(p_id));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            //段落构造失败时跳过
            if (paragraphEntity != null)
            {
                paragraphEntities.add(paragraphEntity);
            }
        }

        // Puts the list back even when it is the same object, which also covers a newly created
        // list.
        mParagraphsArray.put(chapterStatus, paragraphEntities);
    }

    /**
     * 将段落中的文本提取出来，配合标记分页信息
     * 段落转为页面
     * <p>
     * 上一章、本章、下一章在此处同一处理
     * 因此三种情况的分页在此处插入SparseArrays
     */
    public void updatePages(int chapterStatus)
    {
        // Requires mUIRefreshCallBack to be set, because it is called with no null check each time
        // the current slot is repaginated.
        if (1 == chapterStatus)//当前章节时更新吐槽数文本
        {
            mUIRefreshCallBack.updateChapterSpitslogNumText();
        }
        L.d("updatePages start:" + chapterStatus);
        L.d("" + System.currentTimeMillis());
        ArrayList<ParagraphEntity> paragraphEntities = mParagraphsArray.get(chapterStatus);
        // An empty slot returns here and keeps its old pages.
        if (paragraphEntities == null || paragraphEntities.isEmpty())
        {
            return;
        }
        // Attaches comment counts by the chapter's id before splitting, so each paragraph's count
        // can reserve its place during pagination.
        addTucaoAttr(paragraphEntities, mChapterTucaos.get(mChapters.get(chapterStatus).getChapterId()));
        // The slot's list is reused and cleared, so existing references to it see the new pages.
        ArrayList<PageEntity> pageEntities = mPagesArray.get(chapterStatus);
        if (pageEntities == null)
        {
            pageEntities = new ArrayList<>();
            mPagesArray.put(chapterStatus, pageEntities);
        } else
        {
            pageEntities.clear();
        }
        ParagraphEntity paragraphEntity;
        int totalLineCount;
        //遍历段落，依次装入页面
        for (int i = 0; i < paragraphEntities.size(); i++)
        {
            paragraphEntity = paragraphEntities.get(i);
            // Lazily builds the paint, which also sets the line metrics, when paging runs before
            // setPageSize has set it up.
            if (mPaint == null)
            {
                initPaint();
                L.d("mPaint is null, re init");
            }
            // Measures the paragraph with the current paint at the text width, stores its lines,
            // and returns the line count. A count of zero or less aborts paging with a
            // RuntimeException.
            totalLineCount = paragraphEntity.splitParagraphLines(mPaint, mVisibleWidth);
            if (totalLineCount <= 0)
            {
                throw new RuntimeException("paragraphEntity split fail: totalLineCount=" + totalLineCount);
            }
            // Paragraphs are added in order, each starting on the line after the previous one, and
            // spill onto new pages as needed.
            addPerParagraph(pageEntities, paragraphEntity);
        }
        L.d("updatePages start:" + chapterStatus);
        L.d("" + System.currentTimeMillis());
    }
    /**
     * Places menus below the last page's used lines, in coordinates relative to the text area. For
     * example, 20 used lines at 64 pixels put the first menu at y 1280. A menu too tall for the
     * space left starts a new page at y 0. Requires a non-empty page list.
     */
    public void addChapterMenus(ArrayList<PageEntity> pageEntities,List<AbstractMenu> menus){
        if(menus==null || menus.isEmpty())
            return;
        PageEntity lastPage=pageEntities.get(pageEntities.size()-1);
        int startLine=lastPage.getUsedLineCount();
        int startY=startLine*mLineHeight;
        L.i("startY:"+startY);
        AbstractMenu menu=null;
        int menuCount=menus.size();
        for (int i = 0; i < menuCount; i++)
        {
            menu=menus.get(i);

            if(menu.getHeight()+startY>mVisibleHeight)
            {
                // The new page takes the next index after the last page, and later menus continue
                // on it.
                lastPage=new PageEntity(lastPage.getPageIndex()+1);
                pageEntities.add(lastPage);
                startY=0;
            }
            menu.setRect(new Rect(0,startY,mVisibleWidth,startY+menu.getHeight()));
            lastPage.addMenuItem(menu);
            startY+=menu.getHeight();
        }

    }

    /**
     * 从当前章节中移除段落为空的段落
     * 防止因章节末尾几行空白字符太多导致单独显示一页空白内容
     *
     * @param paragraphEntities
     */
    private void removeChapterEndEmptyParagraph(ArrayList<ParagraphEntity>
                                                        paragraphEntities)
    {
        // Walks back from the end and stops at the first non-empty paragraph, so only empty
        // paragraphs at the tail are collected.
        ArrayList<ParagraphEntity> lastEmptyParagraphs = new ArrayList<>();
        for (int i = paragraphEntities.size() - 1; i >= 0; i--)
        {
            if (paragraphEntities.get(i).isEmpty())//如果段落为空
                lastEmptyParagraphs.add(paragraphEntities.get(i));
            else
                break;
        }
        L.d("lastEmptyParagraphs.size():" + lastEmptyParagraphs.size());
        if (!lastEmptyParagraphs.isEmpty())
        {
            paragraphEntities.removeAll(lastEmptyParagraphs);
        }
    }

    /**
     * 获取段落对应区域
     *
     * @param lineStart
     * @param lineEnd
     * @param paragraphNumber
     * @return
     */
    @NonNull
    private AreaCoordinateEntity getAreaCoordinate(int lineStart, int lineEnd, int paragraphNumber)
    {
        int paragraphHeight = getLineSize();
        return new AreaCoordinateEntity(0, paragraphHeight * lineStart,
                mWidth, paragraphHeight * lineEnd, paragraphNumber);
    }

    /**
     * 获取页面段落记录实体类
     *
     * @param startLine
     * @param endLine
     * @param paragraphStartLine
     * @param paragraphEndLine
     * @param paragraphNumber
     * @return
     */
    @NonNull
    private ParagraphAreaEntity getParagraphArea(int startLine, int endLine
            , int paragraphStartLine, int paragraphEndLine, int paragraphNumber)
    {
        return new ParagraphAreaEntity(paragraphStartLine, paragraphEndLine,
                getAreaCoordinate(startLine, endLine, paragraphNumber));
    }

    /**
     * 构造吐槽数字的绘制区域与点击区域坐标
     *
     * @param paragraphEntity
     * @param lineOfPageEnd   对应段落在当前页面的最后一行的行号
     * @return
     */
    private SpitslotNumEntity createTucaoNumberAreaCoordinate(ParagraphEntity paragraphEntity, int lineOfPageEnd)
    {
        // Returns null for paragraphs with no comment attribute, so they get no count area.
        if (paragraphEntity.getsetTucaoAttr() == null)
        {
            return null;
        }
        int lineSize = getLineSize();//行高
        Rect drawArea = null;//绘制区域
        int left = mMarginLeft;
        // The count either starts a fresh line at the left margin or follows the last text line.
        if (paragraphEntity.isSpitslotAddNewLine())
        {
            left += 0;  //另起一行，从行首开始
        } else
        {
            left += paragraphEntity.getLastLineTextWidth();//接在最后一行文本之后
        }
        int right = left + paragraphEntity.getSpitslogTextWidth();//对应最右侧坐标
        // endLine is the page line just past the paragraph's end. With a 26-pixel margin, endLine
        // 5, line size 64 and gap 28, bottom = 26 + 320 − 28 = 318 and top = 318 − 64 + 28 = 282.
        // The box is one font size tall.
        int bottom = mMarginTop + lineOfPageEnd * lineSize - mLineDivideSize;
        int top = bottom - lineSize + mLineDivideSize;
        // Shrinks the draw box by about 40% of the font size in total, split between top and
        // bottom. At font 36, the offset is 7, so the box runs from 289 to 311.
        float textSize = mFontSize * 0.39999998f;//绘制区域上下各收缩的总量
        int offset = (int) (textSize / 2);
        String tucaoNum = paragraphEntity.getsetTucaoAttr().getSpitslotText();

        drawArea = new Rect(left, top + offset, right, bottom - offset);
        Rect touchArea = new Rect(left, top, right, bottom);
        return new SpitslotNumEntity(tucaoNum, drawArea, touchArea);
    }

    /**
     * 行高
     *
     * @return
     */
    private int getLineSize()
    {
        // One line is the font size plus the gap, for example 36 + 28 = 64. This is also the unit
        // for page line positions.
        return mFontSize + mLineDivideSize;
    }

    /**
     * 绘制文本后生成其在页内的区域记录
     *
     * @param paragraphEntity
     * @param pageIndex
     * @param startLine
     * @param endLine
     * @param paragraphStartLine
     * @param paragraphEndLine
     */
    private void addParagraphArea(ParagraphEntity paragraphEntity, int pageIndex,
                                  int startLine, int endLine, int paragraphStartLine, int paragraphEndLine)
    {
        String key = "page" + pageIndex + "paragraph" + paragraphEntity.getIndexInTxt();
        // Page lines must start within [0, mPageMaxLineCount), and the end must be at least 1.
        if (startLine < 0 || startLine >= mPageMaxLineCount
                || endLine < 1 || startLine > mPageMaxLineCount)
        {
            throw new IllegalArgumentException("startLineInPage or endLineInPage out of page range:[0," + mPageMaxLineCount + ")");
        }
        // Paragraph lines must start within [0, total) and end within [1, total].
        // addPerParagraph's slices always satisfy this.
        if (paragraphStartLine < 0 || paragraphStartLine >= paragraphEntity.getTotalLineCount()
                || paragraphEndLine < 1 || paragraphEndLine > paragraphEntity.getTotalLineCount())
        {
            throw new IllegalArgumentException("paragraphStartLine or paragraphEndLine out of range:[0," + paragraphEntity.getTextLineCount() + ")");
        }
        // Stores the slice under the page index, which lets drawPerPage and markTuCaoParagraph
        // find the part of the paragraph on a given page.
        paragraphEntity.addAragraphArea(pageIndex, getParagraphArea(startLine, endLine,
                paragraphStartLine, paragraphEndLine, paragraphEntity.getIndexInTxt()));

        // The count's position is recorded only for the page holding the paragraph's last line.
        // endLine there is the page line just after it.
        if (paragraphEndLine == paragraphEntity.getTotalLineCount())//段落最后一行所在页，记录吐槽数坐标
        {
            paragraphEntity.setSpitspotNumEntity(createTucaoNumberAreaCoordinate(paragraphEntity, endLine));
        }

    }

    /**
     * 将对应段落的文本集合转为页面分页集合
     *
     * @param pageEntities
     * @param paragraphEntity
     */
    private void addPerParagraph(ArrayList<PageEntity> pageEntities, ParagraphEntity paragraphEntity)
    {
        // The first paragraph of a chapter creates page 0.
        if (pageEntities.isEmpty())
        {
            pageEntities.add(new PageEntity(0));//构造第一页
        }

        PageEntity pageEntity = pageEntities.get(pageEntities.size() - 1);//最后一页
        if (pageEntity == null) return;
        // The new paragraph starts right after the lines already used on the last page.
        int startLine = pageEntity.getUsedLineCount();//页面上已使用行数
        int remainingLineCount = mPageMaxLineCount - startLine;//页面当前剩余可用行数
        int paragraphTotalLineCount = paragraphEntity.getTotalLineCount();//当前段落行数
        // If the whole paragraph fits, it goes entirely on the last page.
        if (paragraphTotalLineCount <= remainingLineCount)//页面剩余行数能装下当前段落的行数
        {
            addParagraphArea(paragraphEntity, pageEntity.getPageIndex(),
                    startLine, startLine + paragraphTotalLineCount,
                    0, paragraphTotalLineCount);
            pageEntity.addParagraph(paragraphEntity, paragraphTotalLineCount);//装到末尾页面
        } else
        {
            //先将当前页面填满，装不下的部分移至新的页面
            if (remainingLineCount > 0)
            {
                addParagraphArea(paragraphEntity, pageEntity.getPageIndex(),
                        startLine, mPageMaxLineCount,
                        0, remainingLineCount);
                pageEntity.addParagraph(paragraphEntity, remainingLineCount);
            }

            //新的页面需要装下剩余文本内容
            int remainingParagraphLine = paragraphTotalLineCount - remainingLineCount;
            int newPageCount = remainingParagraphLine / mPageMaxLineCount;//需要整页装入的页面数

            PageEntity newPageEntity;
            for (int i = 0; i < newPageCount; i++)
            {
                // Page indices equal list positions, so getParagraphArea lookups by page index
                // line up.
                newPageEntity = new PageEntity(pageEntities.size());
                pageEntities.add(newPageEntity);
                int newPageParagraphLineStart = remainingLineCount + mPageMaxLineCount * i;
                int newPageParagraphLineEnd = newPageParagraphLineStart + mPageMaxLineCount;
                addParagraphArea(paragraphEntity, newPageEntity.getPageIndex(),
                        0, mPageMaxLineCount, newPageParagraphLineStart, newPageParagraphLineEnd);
                newPageEntity.addParagraph(paragraphEntity, mPageMaxLineCount);
            }

            //最后一页
            int remainingLine = remainingParagraphLine % mPageMaxLineCount;//最后一页剩余行数
            if (remainingLine > 0)
            {
                newPageEntity = new PageEntity(pageEntities.size());
                pageEntities.add(newPageEntity);
                int newPageParagraphLineStart = remainingLineCount + (newPageCount * mPageMaxLineCount);
                int newPageParagraphLineEnd = newPageParagraphLineStart + remainingLine;//==paragraphTotalLineCount
                addParagraphArea(paragraphEntity, newPageEntity.getPageIndex(),
                        0, remainingLine, newPageParagraphLineStart, newPageParagraphLineEnd);
                newPageEntity.addParagraph(paragraphEntity, remainingLine);
            }
        }
    }

    private void addTucaoAttr(ArrayList<ParagraphEntity> paragraphEntities, ArrayList<ParagraphTucao> chapterTucaos)
    {
        // With no counts for the chapter, paragraphs keep any attribute they already carry.
        if (chapterTucaos == null || chapterTucaos.isEmpty())
        {
            return;
        }
        for (int i = 0; i < paragraphEntities.size(); i++)
        {
            ParagraphEntity pe = paragraphEntities.get(i);
            for (int j = 0; j < chapterTucaos.size(); j++)
            {
                // Matches by the 1-based text index. Empty paragraphs never get a count, and the
                // first matching entry wins.
                if (pe.getIndexInTxt() == chapterTucaos.get(j).paragraphPosition && !pe.isEmpty())
                {
                    pe.setTucaoAttr(chapterTucaos.get(j));
                    break;
                }
            }
        }
    }

    /**
     * 打开书籍
     */
    public void startRead(int chapterStatus)
    {
        // Notifies PageWidget and the UI only when initPage actually drew a page.
        boolean pageNumIsZero = initPage(); //true代表页面已绘制
        if (pageNumIsZero)
        {
            if (mDrawRefreshCallBack != null)
                mDrawRefreshCallBack.onRefresh();
            if (mUIRefreshCallBack != null)
                mUIRefreshCallBack.startReading();
        } else
        {
            L.d("page not init");
            //没有数据
        }
    }

    /**
     * 是否为本章节第一页
     *
     * @return
     */
    public boolean isFirstPage()
    {
        return mCurrentPageIndex == 0;
    }

    /**
     * 是否已经是本章节最后一页
     *
     * @return
     */
    public boolean isLastPage()
    {
        ArrayList<PageEntity> pages = mPagesArray.get(CURRENT_CHAPTER);
        if (pages != null) return mCurrentPageIndex == pages.size() - 1;
        return false;
    }

    /**
     * 翻页后的页码是否在当前章节范围内
     *
     * @param nextOrPrePage
     * @return
     */
    public boolean isCurrentPageIndexValid(int nextOrPrePage)
    {
        ArrayList<PageEntity> pages = mPagesArray.get(CURRENT_CHAPTER);
        // The target index must fall within [0, size). An offset of 0 checks that the current
        // index itself is in range.
        return pages != null && mCurrentPageIndex + nextOrPrePage >= 0
                && mCurrentPageIndex + nextOrPrePage < pages.size();
    }

    public void performUIOnRefresh()
    {
        if (mUIRefreshCallBack != null)
        {
            mUIRefreshCallBack.onRefresh();
        }
    }

    private boolean initPage()
    {
        // The first page is drawn into the current canvas because there is no turn to animate.
        return changeCurrentPageIndex(NEXT_PAGE, mCurrentCanvas);//传入currentCanvas
    }

    public boolean previousPage()
    {
        // Page turns draw into mNextCanvas and leave mCurrentBitmap as it was.
        return changeCurrentPageIndex(PREVIOUS_PAGE, mNextCanvas);//传入nextCanvas
    }

    public boolean nextPage()
    {
        return changeCurrentPageIndex(NEXT_PAGE, mNextCanvas);//传入nextCanvas
    }

    /**
     * 按偏移量改变当前页码，并将新页面绘制到canvas
     *
     * @return 是否绘制成功
     */
    public boolean changeCurrentPageIndex(int preOrNext, Canvas canvas)
    {
        ArrayList<PageEntity> pages;
        // Needs the PageWidget callback and a page list for the current slot; otherwise nothing
        // changes.
        if (mDrawRefreshCallBack != null && (pages = mPagesArray.get(CURRENT_CHAPTER)) != null)
        {
            if (isCurrentPageIndexValid(preOrNext))
            {
                // The index advances before drawing and stays advanced even when drawPage returns
                // false, as it does in highlight mode. The UI refresh runs first, so progress text
                // shows the new index.
                mCurrentPageIndex += preOrNext;
                performUIOnRefresh();
                return drawPage(pages.get(mCurrentPageIndex), canvas);
            }
        }
        return false;
    }

    /**
     * 跳转下一章
     * 缓存向前移动一位，页码重置
     *
     * @return
     */
    public boolean nextChapterNew()
    {
        // These arrays are created with the object, so in practice this guard never stops the
        // rotation.
        if (mPagesArray == null
                || mChapters == null
                || mParagraphsArray == null)
        {
            return false;
        }
        L.d("nextChapter reset start");
        //缓存移动
        ChapterContentV2Table preChapter = mChapters.get(PRE_CHAPTER);
        ChapterContentV2Table currentChapter = mChapters.get(CURRENT_CHAPTER);
        ChapterContentV2Table nextChapter = mChapters.get(NEXT_CHAPTER);
        mChapters.clear();

        ArrayList<ParagraphEntity> preParagraphEntities = mParagraphsArray.get(PRE_CHAPTER);
        ArrayList<ParagraphEntity> currentParagraphEntities = mParagraphsArray.get(CURRENT_CHAPTER);
        ArrayList<ParagraphEntity> nextParagraphEntities = mParagraphsArray.get(NEXT_CHAPTER);
        mParagraphsArray.clear();

        ArrayList<PageEntity> prePageEntities = mPagesArray.get(PRE_CHAPTER);
        ArrayList<PageEntity> currentPageEntities = mPagesArray.get(CURRENT_CHAPTER);
        ArrayList<PageEntity> nextPageEntities = mPagesArray.get(NEXT_CHAPTER);
        mPagesArray.clear();

        // The current chapter becomes the previous one even when there is no next chapter to move
        // forward.
        mChapters.put(PRE_CHAPTER, currentChapter);
        mParagraphsArray.put(PRE_CHAPTER, currentParagraphEntities);
        mPagesArray.put(PRE_CHAPTER, currentPageEntities);

        // When the next chapter is not cached, the current slot is left empty and the chapter
        // index is not advanced.
        if (nextChapter == null
                || nextParagraphEntities == null
                || nextPageEntities == null)
        {
            return false;
        }

        mChapters.put(CURRENT_CHAPTER, nextChapter);
        mParagraphsArray.put(CURRENT_CHAPTER, nextParagraphEntities);
        mPagesArray.put(CURRENT_CHAPTER, nextPageEntities);
        L.i("下一章缓存置换完成");
        // Set to -1 so that initPage's +1 step lands on page 0 of the new chapter.
        mCurrentPageIndex = -1;
        mCurrentChapterIndex++;
        L.i("nextChapter reset end");
        return true;
    }

    /**
     * 跳转上一章
     * 缓存向后移动一位
     *
     * @return
     */
    public boolean previousChapterNew()
    {
        if (mPagesArray == null
                || mChapters == null
                || mParagraphsArray == null)
        {
            return false;
        }
        L.d("previousChapter reset start");
        ChapterContentV2Table preChapter = mChapters.get(PRE_CHAPTER);
        ChapterContentV2Table currentChapter = mChapters.get(CURRENT_CHAPTER);
        ChapterContentV2Table nextChapter = mChapters.get(NEXT_CHAPTER);
        mChapters.clear();

        ArrayList<ParagraphEntity> preParagraphEntities = mParagraphsArray.get(PRE_CHAPTER);
        ArrayList<ParagraphEntity> currentParagraphEntities = mParagraphsArray.get(CURRENT_CHAPTER);
        ArrayList<ParagraphEntity> nextParagraphEntities = mParagraphsArray.get(NEXT_CHAPTER);
        mParagraphsArray.clear();

        ArrayList<PageEntity> prePageEntities = mPagesArray.get(PRE_CHAPTER);
        ArrayList<PageEntity> currentPageEntities = mPagesArray.get(CURRENT_CHAPTER);
        ArrayList<PageEntity> nextPageEntities = mPagesArray.get(NEXT_CHAPTER);
        mPagesArray.clear();

        // This mirrors nextChapterNew: the old next chapter is dropped, and the old current
        // chapter moves into the next slot.
        mChapters.put(NEXT_CHAPTER, currentChapter);
        mParagraphsArray.put(NEXT_CHAPTER, currentParagraphEntities);
        mPagesArray.put(NEXT_CHAPTER, currentPageEntities);

        // When the previous chapter is not cached, the current slot is left empty and the chapter
        // index is not changed.
        if (preChapter == null
                || preParagraphEntities == null
                || prePageEntities == null)
        {
            return false;
        }

        mChapters.put(CURRENT_CHAPTER, preChapter);
        mParagraphsArray.put(CURRENT_CHAPTER, preParagraphEntities);
        mPagesArray.put(CURRENT_CHAPTER, prePageEntities);
        L.i("上一章缓存置换完成");
        mCurrentPageIndex = prePageEntities.size();//index=size,will be -1,the pre's last page;means top;
        // Keeps mCurrentChapterIndex matched with the chapter now in the current slot, so
        // getCurrentChapter and title drawing follow it.
        mCurrentChapterIndex--;
        L.i("previousChapter reset ok");
        return true;
    }

    /**
     * 判断是否有上一章节的缓存
     *
     * @return
     */
    public boolean isHavePreviousChapterCache()
    {
        // Checks for pages rather than the chapter entity, because a chapter that was never paged
        // cannot be shown.
        return mPagesArray != null
                && mPagesArray.get(PRE_CHAPTER) != null;
    }

    /**
     * 判断是否有下一章节的缓存
     *
     * @return
     */
    public boolean isHaveNextChapterCache()
    {
        return mPagesArray != null
                && mPagesArray.get(NEXT_CHAPTER) != null;
    }

    /**
     * 将Page绘制至Canvas
     *
     * @param pageEntity
     * @param canvas
     * @return
     */
    private boolean drawPage(PageEntity pageEntity, Canvas canvas)
    {
        if (pageEntity == null || canvas == null)
        {
            return false;
        }
        // Draws over whatever the canvas already shows and returns false, so
        // changeCurrentPageIndex and startRead treat the page as not drawn.
        if (mAreaCoordinateEntity != null)//吐槽模式，不绘制文本，只绘制吐槽背景框
        {
            //绘制吐槽模式背景
            int x = mAreaCoordinateEntity.getX1();
            int y = mAreaCoordinateEntity.getY1();
            y += mLineDivideSize;   //第一行文本下方会有一条白色横线，增加mLineDivideSize来让此文本完成显示
            int right = mAreaCoordinateEntity.getX2();
            int bottom = mAreaCoordinateEntity.getY2();
            mPaint.setColor(mTuCaoColor);
            // setAlpha comes after setColor, because setColor replaces the whole ARGB value, alpha
            // included.
            mPaint.setAlpha(100);
            RectF rectF = new RectF(x, y, right, bottom);
            canvas.drawRoundRect(rectF, AREA_RECT_RADIUS, AREA_RECT_RADIUS, mPaint);
            return false;
        } else
        {
            //字体颜色，背景颜色在此刷新，每次画板更新时换上新的颜色值
            L.d("start drawPage:" + pageEntity.getPageIndex());
            // The background fill erases the previous page. The text color is set again because
            // highlight mode and drawOtherMedia change the paint's color.
            canvas.drawColor(mReadAttrEntity.getBgColor());
            mPaint.setColor(mReadAttrEntity.getTextColor());
            ArrayList<ParagraphEntity> paragraphEntities = pageEntity.getParagraphs();
            if (paragraphEntities != null && !paragraphEntities.isEmpty())
            {
                drawPerPage(pageEntity, paragraphEntities, canvas);
            }
        }
        return true;
    }

    /**
     * 绘制一行目录
     * @param pageEntity
     * @param menu
     * @param canvas
     */
    private void drawPerMenu(PageEntity pageEntity,AbstractMenu menu,Canvas canvas){
        canvas.drawRect(menu.getRect(),mPaint);
    }

    private void drawPerPage(PageEntity pageEntity,
                             ArrayList<ParagraphEntity> paragraphEntities, Canvas canvas)
    {
        // The first baseline is one font size below the top margin: 36 + 26 = 62.
        int drawStartY = mFontSize + mMarginTop;//第一行baseLine坐标

        //如果是第一页，绘制文章标题
        if (mCurrentPageIndex == 0)
        {
            Paint paint = new Paint();
            paint.setTextSize(70);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.parseColor("#666666"));
            int titleTextW = ((int) paint.measureText(mChapterList.get(mCurrentChapterIndex).getChapterTitle()));
            int drawStart = ((int) TDevice.getScreenWidth() - titleTextW) / 2;
            canvas.drawText(mChapterList.get(mCurrentChapterIndex).getChapterTitle()
                    , drawStart, TDevice.dpToPixel(55), paint);
        }

        L.d("fontMetricsInt:" + mPaint.getFontMetricsInt().toString());

        // Image hit areas are rebuilt only while drawing the displayed page, so isClickImage
        // matches what is on screen.
        if (pageEntity.equals(mPagesArray.get(CURRENT_CHAPTER).get(getCurrentReadPageIndex())))
        {
            mPageImageList.clear();
        }

        for (int i = 0; i < paragraphEntities.size(); i++)//遍历一页的段落
        {
            ParagraphEntity paragraphEntity = paragraphEntities.get(i);

            // addPerParagraph gives each paragraph an area on every page it appears on, so a
            // missing one means the page and paragraph data disagree.
            ParagraphAreaEntity paragraphAreaEntity = paragraphEntity.getParagraphArea(pageEntity.getPageIndex());
            if (paragraphAreaEntity == null)
            {
                throw new RuntimeException("paragraphAreaEntity is null,the #addPerParagraph() may be some problems");
            }
            ArrayList<String> linesContent = paragraphEntity.getSplitLineContents();
            int totalLineCount = paragraphEntity.getTotalLineCount();//段落总行数
            int lineCount = paragraphEntity.getTextLineCount();//段落内文本有效行数
            int paragraphStartLine = paragraphAreaEntity.getStartLine();//段落中的起始行
            int paragraphEndLine = paragraphAreaEntity.getEndLine();//段落中结束行

            if (paragraphEndLine <= lineCount)
            {
                lineCount = paragraphEndLine;
            }
            // Image paragraphs draw an icon in place of text and take one line.
            if (paragraphEntity.isImage())
            {
                // The icon is cached and rebuilt only when its width no longer equals twice the
                // font size, which happens after a font change. At font 36, it is 72 by 54.
                if (mChapterImageBitmap == null || mChapterImageBitmap.getWidth() != mFontSize * 2)//文字大小发生变化后
                {
                    mChapterImageBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_chapter_image_small_pic);

                    mChapterImageBitmap = Bitmap.createScaledBitmap(mChapterImageBitmap, mFontSize * 2, (int) (mFontSize * 1.5), false);
                }
                L.e("ImageBitmap=" + mChapterImageBitmap.getWidth() + "," + mChapterImageBitmap.getHeight()
                        + "location=" + mMarginLeft + "," + drawStartY);
                ImageBean imageBean = paragraphEntity.getImageContent();
                Rect src = new Rect(0, 0,
                        mChapterImageBitmap.getWidth(), mChapterImageBitmap.getHeight());
                // Centers the icon in the line: (64 − 54) / 2 = 5. The box sits one icon width in
                // from the left margin and ends near the baseline.
                int topOffset = (getLineSize() - mChapterImageBitmap.getHeight()) / 2;
                Rect dest = new Rect(mMarginLeft + mChapterImageBitmap.getWidth(), topOffset + drawStartY - mChapterImageBitmap.getHeight(),
                        mMarginLeft + mChapterImageBitmap.getWidth() * 2, topOffset + drawStartY);

                // Only images on the displayed page are recorded for hit testing.
                if (imageBean != null && (pageEntity.equals(mPagesArray.get(CURRENT_CHAPTER).get(getCurrentReadPageIndex()))))
                {
                    ChapterImageEntity imageEntity = new ChapterImageEntity(imageBean.getPid(), imageBean.getResourceId(), imageBean.getSrc(), imageBean.getTitle());
                    imageEntity.setBitmapArea(dest);
                    // The touch area extends one icon width left and right and one icon height up
                    // and down. A 72 by 54 icon gets a 216 by 162 area.
                    imageEntity.setBitmapTouchArea(new Rect(dest.left - src.right, dest.top - src.bottom, dest.right + src.right, dest.bottom + src.bottom));

                    mPageImageList.add(imageEntity);
                }
                canvas.drawBitmap(mChapterImageBitmap, src, dest, mPaint);
                drawStartY += getLineSize();
            } else
            {
                //文本行绘制
                for (; paragraphStartLine < lineCount; paragraphStartLine++)//段落内文本行绘制
                {
                    canvas.drawText(linesContent.get(paragraphStartLine), mMarginLeft, drawStartY, mPaint);
                    drawStartY += getLineSize();//累计当前绘制行的y坐标绘制下一行
                }

                // Counts are drawn only while count data exists and only on the page holding the
                // paragraph's last line.
                if (!mChapterTucaos.isEmpty())//如果当前章节有吐槽数据显示
                {
                    if (paragraphEndLine >= totalLineCount)  //如果已绘制到段落末行，添加吐槽数字
                    {
                        //绘制吐槽数字文本
                        drawStartY = drawOtherMedia(canvas, drawStartY, paragraphEntity);


                    }
                }
            }
        }
    }

    /**
     * 绘制吐槽数字
     *
     * @param canvas
     * @param drawStartY
     * @param paragraphEntity
     */
    private int drawOtherMedia(Canvas canvas, int drawStartY, ParagraphEntity paragraphEntity)
    {
        // Draws the count at 60% of the text size at its draw box's left and bottom, then puts the
        // size back.
        SpitslotNumEntity spitslotNumEntity = paragraphEntity.getSpitspotNumEntity();
        if (spitslotNumEntity != null) //如果存在吐槽数字
        {
            mPaint.setColor(mTocaoNumColor);
            float fontSize = mPaint.getTextSize();
            mPaint.setTextSize(0.6f * fontSize);
            L.d("spitslog text size:" + mPaint.getTextSize() + "");
            canvas.drawText(spitslotNumEntity.getSpitsText(), spitslotNumEntity.getDrawArea().left,
                    spitslotNumEntity.getDrawArea().bottom, mPaint);
            mPaint.setTextSize(fontSize);
            //绘制完成，还原颜色与字号
            if (paragraphEntity.isSpitslotAddNewLine())
            {
                // Moves the y position down a line only when the count sits on its own line;
                // otherwise it shares the last text line.
                drawStartY += getLineSize();    //吐槽数字换行显示时占用一行
            }
            // Restores the text color, since the next paragraph on the page is drawn with the same
            // paint.
            mPaint.setColor(mReadAttrEntity.getTextColor());
        }
        return drawStartY;
    }


    /**
     * 回收Bitmap资源并释放单例
     */
    public void finish()
    {
        // Each bitmap field is nulled after recycling, so the BitmapCallBack getters return null
        // rather than a recycled bitmap.
        if (mCurrentBitmap != null)
        {
            if (!mCurrentBitmap.isRecycled())
            {
                mCurrentBitmap.recycle();
                L.i("mCurrentBitmap回收");
            }
            mCurrentBitmap = null;
        }
        if (mNextBitmap != null)
        {
            if (!mNextBitmap.isRecycled())
            {
                mNextBitmap.recycle();
                L.i("mNextBitmap回收");
            }
            mNextBitmap = null;
        }
        // After this the bitmaps are gone, and the next getInstance builds a new manager; a
        // newer reader's manager stays.
        if (INSTANCE == this)
            INSTANCE = null;
        L.i("INSTANCE = null?" + (INSTANCE == null));
    }

    @Override
    public Bitmap getCurrentBitmap()
    {
        return mCurrentBitmap;
    }

    @Override
    public Bitmap getNextBitmap()
    {
        return mNextBitmap;
    }

    /**
     * 阅读进度供显示
     *
     * @return
     */
    public String getCurrentReadProgress()
    {
        if (mPagesArray != null)
        {
            ArrayList<PageEntity> pageEntities = mPagesArray.get(CURRENT_CHAPTER);
            if (pageEntities != null)
            {
                // Page numbers are shown from 1: index 4 of 12 pages reads "5/12". Before the
                // first draw, it reads "0/n".
                return (mCurrentPageIndex + 1) + "/" + pageEntities.size();
            }
        }
        return "";
    }

    /**
     * 获取当前章节所处的页码
     *
     * @return
     */
    public int getCurrentReadPageIndex()
    {
        return mCurrentPageIndex;
    }

    /**
     * 更新字号
     */
    public void updateTextSize()
    {
        L.i("字号：" + mReadAttrEntity.getTextSize());
        // Needs the display metrics and paint that initPaint created. Only the font and line
        // metrics change; the margins and gap stay as they are.
        mFontSize = (int) (mReadAttrEntity.getTextSize() * mDisplayMetrics.density);
        mPaint.setTextSize(mFontSize);
        mLineHeight = getLineSize();//行高
        // As in initPaint, one gap is added back and the margins are taken off.
        // Example: (1920 + 28 − 26 − 44) / 64 = 29.
        mPageMaxLineCount = (mHeight + mLineDivideSize - mMarginTop - mMarginBottom) / mLineHeight;//单页最大行数
        updateChapters();
    }

    /**
     * 更新章节内容
     */
    public void updateChapters()
    {
        // Skips repaginating until the line capacity has been computed.
        if (mChapters == null || mPageMaxLineCount <= 0)
        {
            return;
        }
        if (mChapters.get(CURRENT_CHAPTER) != null)
        {
            // Repaginates current, next, then previous. Only the current slot triggers the UI
            // count-text update.
            updatePages(CURRENT_CHAPTER);
        }
        if (mChapters.get(NEXT_CHAPTER) != null)
        {
            updatePages(NEXT_CHAPTER);
        }
        if (mChapters.get(PRE_CHAPTER) != null)
        {
            updatePages(PRE_CHAPTER);
        }
        // Conversion is applied again after repaginating, as in prepareBook, because it works on
        // the split lines that updatePages produces.
        if (isNeedChangeTraditional())
            changeTextStyle();
    }

    /**
     * 当前章节及其段落存在时才可重新分页
     *
     * @return
     */
    public boolean isSupportUpdatePages()
    {
        return (mChapters != null && mChapters.get(CURRENT_CHAPTER) != null)
                && (mParagraphsArray.get(CURRENT_CHAPTER) != null && !mParagraphsArray.get(CURRENT_CHAPTER).isEmpty());
    }

    /**
     * 将已缓存的三个章节改为繁体
     */
    public void changeToTraditional()
    {
        // Converts the cached lines in place without repaginating or redrawing; the caller redraws
        // to show the change.
        mLanguageStyle=2;
        changeTextStyle();
    }
    public void changeToChinese(){
        mLanguageStyle=1;
        changeTextStyle();
    }
    /**
     * An error while loading the converter is logged, and all three slots are left as they were.
     */
    private void changeTextStyle(){
        if(mParagraphsArray == null )
        {
            return;
        }
        try
        {
            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
            changeParagraphTextStyle(jChineseConvertor,CURRENT_CHAPTER);
            changeParagraphTextStyle(jChineseConvertor,NEXT_CHAPTER);
            changeParagraphTextStyle(jChineseConvertor,PRE_CHAPTER);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Rewrites the list returned by getSplitLineContents in place, so the drawn text changes
     * without new line breaks.
     */
    private void changeParagraphTextStyle(JChineseConvertor jChineseConvertor,int chapterType){

        if (mParagraphsArray == null)
        {
            return;
        }
        ArrayList<ParagraphEntity> paragraphEntities = mParagraphsArray.get(chapterType);
        if (paragraphEntities == null || paragraphEntities.isEmpty())
        {
            return;
        }
        if(mLanguageStyle==2)//如果是繁体
        {
            for (ParagraphEntity paragraphEntitie : paragraphEntities)
            {
                ArrayList<String> strings = paragraphEntitie.getSplitLineContents();
                if (strings == null || strings.isEmpty())
                {
                    continue;
                }
                int length = strings.size();
                for (int j = 0; j < length; j++)
                {
                    String origin = strings.get(j);
                    strings.set(j, jChineseConvertor.s2t(origin));
                }
            }

        }else if(mLanguageStyle==1){//简体
            for (ParagraphEntity paragraphEntitie : paragraphEntities)
            {
                ArrayList<String> strings = paragraphEntitie.getSplitLineContents();
                if (strings == null || strings.isEmpty())
                {
                    continue;
                }
                int length = strings.size();
                for (int j = 0; j < length; j++)
                {
                    String origin = strings.get(j);
                    strings.set(j, jChineseConvertor.t2s(origin));
                }
            }
        }
    }

    private boolean isNeedChangeTraditional(){
        return mLanguageStyle==2;
    }
    // ======================================记录阅读进度============================================

    /**
     * 生成当前阅读进度BookReadTable
     *
     * @return
     */
    public BookReadTable getCurrentBookReadState()
    {
        if (mPagesArray == null || mPagesArray.get(CURRENT_CHAPTER) == null)
            return null;
        ArrayList<PageEntity> pages = mPagesArray.get(CURRENT_CHAPTER);
        // Defaults to 1, so a failed lookup stores paragraph 0.
        int readAllParagraph = 1;
        try
        {
            // Takes the 1-based text index of the first paragraph on the page. On a first page
            // that begins with a title placeholder, the index is 0, so −1 is stored.
            readAllParagraph = (pages.get(mCurrentPageIndex).getParagraphs()
                    .get(0).getIndexInTxt());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        ChapterListTable currentChapter = getCurrentChapter();
        if (currentChapter != null)
        {
            // The timestamp is in whole seconds, and the page index and the 0-based paragraph are
            // saved for resuming.
            return new BookReadTable(null, currentChapter.getBookId(),
                    currentChapter.getVolumeId(),
                    currentChapter.getChapterId(), currentChapter.getChapterNo(), System.currentTimeMillis() / 1000,
                    mCurrentPageIndex, readAllParagraph - 1);
        }
        return null;
    }

    /**
     * 当前章节id，废除使用该方法
     *
     * @return
     */
    @Deprecated
    public String getCurrentReadChapterId()
    {
        ChapterListTable currentChapter = getCurrentChapter();
        if (currentChapter != null) return currentChapter.getChapterId();
        // Returns "0" when there is no current chapter.
        return "0";
    }

    /**
     * 生成当前书籍的书架信息
     *
     * @return
     */
    public BookShelfTable getBookShelfTableInfo()
    {
        // Requires the book and a non-empty chapter list. The last list entry's title is stored as
        // the latest chapter.
        return new BookShelfTable(null, mBookReadModel.getBookId(), mBookReadModel.getBookName(),
                mBookReadModel.getCoverUrl(), mBookReadModel.getBookClass(),
                mChapterList.get(mChapterList.size() - 1).getChapterTitle(), null,
                null, null, null, false,
                mBookReadModel.getAuthorName(), "0",
                mChapterList.size(), "1",
                0);
    }

    /**
     * 跳转至指定页码，从0开始
     *
     * @param pageIndex
     */
    public void setReadPageIndex(int pageIndex)
    {
        // Negative targets become 0. No upper limit is checked here; changeCurrentPageIndex
        // rejects an out-of-range step and leaves the index as stored.
        if (pageIndex < 0)
        {
            pageIndex = 0;
        }
        // Stored one lower, so the next initPage or nextPage lands on the target: 5 is stored as
        // 4.
        mCurrentPageIndex = pageIndex - 1;
    }

    /**
     * 吐槽模式下将选中段落高亮
     * 只根据y坐标判断所在段落
     *
     * @param x
     * @param y
     */
    public void markTuCaoParagraph(int x, int y)
    {
        L.i(mCurrentPageIndex + "坐标： " + x + "," + y);
        try
        {
            // Any failure, such as no pages or an out-of-range index, is caught and logged, and
            // nothing is selected.
            ArrayList<ParagraphEntity> paragraphEntities = mPagesArray.get(CURRENT_CHAPTER).get(mCurrentPageIndex).getParagraphs();//段落集合
            if (paragraphEntities == null || paragraphEntities.isEmpty())
            {
                return;
            }
            for (ParagraphEntity paragraphEntity : paragraphEntities)
            {
                if (paragraphEntity == null)
                {
                    continue;
                }
                ParagraphAreaEntity paragraphArea = paragraphEntity.getParagraphArea(mCurrentPageIndex);
                if (paragraphArea == null)
                {
                    continue;
                }
                AreaCoordinateEntity areaCoordinateEntity = paragraphArea.getAreaCoordinateEntity();
                // The hit range is above Y1 and up to Y2, matching the line-based areas from
                // getAreaCoordinate, and the first matching paragraph wins.
                if (y > areaCoordinateEntity.getY1() && y <= areaCoordinateEntity.getY2())
                {
                    // Storing the area switches drawPage to highlight mode for the redraw that
                    // follows.
                    mAreaCoordinateEntity = areaCoordinateEntity;
                    //刷新页面
                    refreshDraw();
                    break;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public ChapterImageEntity isClickImage(int x, int y)
    {
        try
        {
            // Returns the first image whose touch area contains the point, or null; the list holds
            // only the displayed page's images.
            for (int i = 0; i < mPageImageList.size(); i++)
            {
                if (mPageImageList.get(i).getBitmapTouchArea() != null
                        && mPageImageList.get(i).getBitmapTouchArea().contains(x, y))
                {
                    //触摸到一个图片
                    return mPageImageList.get(i);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 判断是否有段落被选中
     *
     * @return
     */
    public boolean isSelectedParagraph()
    {
        return mAreaCoordinateEntity != null;
    }

    /**
     * 取消选中高亮
     */
    public void cancelSelectedParagraph()
    {
        // Only clears the selection; the next draw shows the text again.
        mAreaCoordinateEntity = null;
    }

    /**
     * 显示吐槽数据
     * 三个章节都需要显示吐槽数字
     *
     * @param spitslots
     */
    public void showTucaoNumber(@NonNull HashMap<String, ArrayList<ParagraphTucao>> spitslots)
    {
        if (spitslots == null)
        {
            return;
        }
        //1,放置吐槽计数
        mChapterTucaos.putAll(spitslots);
        //2，将前、当前、后章节的ParagraphEntity附上吐槽信息
        updatePages(PRE_CHAPTER);
        updatePages(CURRENT_CHAPTER);
        updatePages(NEXT_CHAPTER);
        // Repaginating rebuilt the split lines, so traditional conversion is applied again before
        // the redraw.
        if (isNeedChangeTraditional())
            changeTextStyle();
        //重绘一次画面
        refreshDraw();
    }

    /**
     * 关闭显示吐槽数
     */
    public void hideTucaoNumber()
    {
        // Clearing the map stops drawPerPage from drawing counts. Repaginating then lays the
        // chapters out as they are without count data.
        mChapterTucaos.clear();
        //更新吐槽数字区域
        updateChapters();

        //刷新页面，不再绘制吐槽数字区域
        refreshDraw();
    }

    /**
     * 获取被选中段落的编号，
     * 用于打开吐槽列表拿到对应段落的吐槽数据
     *
     * @return
     */
    public int getSelectedParagraphLineNumber()
    {
        // Returns −1 when nothing is selected.
        return mAreaCoordinateEntity != null ? mAreaCoordinateEntity.getParagraphNumber() : -1;
    }

    /**
     * 获取当前点击的吐槽数字所属段落的位置
     *
     * @param drawX
     * @param drawY
     * @return
     */
    public int getTucaoNumParagrapPosition(int drawX, int drawY)
    {
        // Returns −1 when there is no count data or the current page index is out of range.
        if (mChapterTucaos == null || mChapterTucaos.isEmpty() || !isCurrentPageIndexValid(0))
        {
            return -1;
        }
        ArrayList<ParagraphEntity> paragraphEntities = mPagesArray.get(CURRENT_CHAPTER).get(mCurrentPageIndex).getParagraphs();//当前页段落集合
        for (ParagraphEntity paragraphEntity : paragraphEntities)
        {
            SpitslotNumEntity spitslotNumEntity = paragraphEntity.getSpitspotNumEntity();
            // Touch areas are in page pixels, margins included, and the first paragraph whose area
            // contains the point wins.
            if (spitslotNumEntity != null && spitslotNumEntity.getTouchArea().contains(drawX, drawY))
            {
                ParagraphTucao tucao = paragraphEntity.getsetTucaoAttr();
                L.i("点击吐槽:" + tucao.toString());
                return tucao.paragraphPosition;
            }
        }
        return -1;
    }

    /**
     * 获取当前章节全部吐槽数
     *
     * @return
     */
    public int getCurChapterSpitslogCounts()
    {
        try
        {
            // Sums the counts of all paragraph entries, for example 3, 0 and 5 give 8. It returns
            // −1 when the chapter has no data or there is no current chapter.
            ArrayList<ParagraphTucao> paragraphs = mChapterTucaos.get(getCurrentChapter().getChapterId());
            if (paragraphs == null)
            {
                return -1;
            }
            int tocaocount = 0;
            for (ParagraphTucao paragraph : paragraphs)
            {
                if (paragraph != null)
                    tocaocount += paragraph.num;
            }
            return tocaocount;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前切换的章节是否可以阅读
     *
     * @return
     */
    public boolean getCurrChaptersHasContent()
    {
        if (mChapters == null || mChapters.get(CURRENT_CHAPTER) == null)
        {
            return false;
        }
        ChapterContentV2Table chapterContentV2Table = mChapters.get(CURRENT_CHAPTER);
        if (chapterContentV2Table==null)
            return false;
        else if (chapterContentV2Table.getContent().length() > 0
                || (chapterContentV2Table.getParagraphs() != null
                && chapterContentV2Table.getParagraphs().size() > 0))
        {
            return true;
        }
        return false;
    }

    /**
     * 获取当前页第一个段落在章节中的序号
     *
     * @return
     */
    public int getCurrentReadParagraphIndex()
    {
        try
        {
            // Returns 0 when the page has no paragraphs, the index is out of range, or the first
            // index is negative.
            ArrayList<ParagraphEntity> paragraphs = mPagesArray.get(CURRENT_CHAPTER).get(mCurrentPageIndex).getParagraphs();
            int indexInTxt = paragraphs.get(0).getIndexInTxt();
            L.d("getCurrentReadParagraphIndex:" + indexInTxt);
            if (indexInTxt >= 0)
            {
                return indexInTxt;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * index为当前章的段落序号
     *
     * @param index
     * @return
     */
    public ParagraphEntity getCurChapterParagraph(int index)
    {
        // Linear search by 1-based text index. Index 0 matches the first title placeholder.
        ArrayList<ParagraphEntity> paragraphs = mParagraphsArray.get(CURRENT_CHAPTER);
        if (paragraphs != null)
        {
            for (ParagraphEntity ph : paragraphs)
            {
                if (ph != null && ph.getIndexInTxt() == index)
                {
                    return ph;
                }
            }
        }
        return null;
    }

    /**
     * 根据章节ID获取章节索引
     *
     * @param chapterId
     * @return
     */
    public int getChapterIndex(String chapterId)
    {
        // Returns −1 for an unknown id and needs the id list to be loaded.
        return mBookChapterIds.indexOf(chapterId);
    }

    /**
     * 根据章节ID获取章节
     *
     * @param chapterId
     * @return
     */
    public ChapterListTable getChapterTable(String chapterId)
    {
        try
        {
            // An unknown id gives index −1, whose lookup throws; the error is caught and null is
            // returned.
            return mChapterList.get(getChapterIndex(chapterId));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * onRefresh runs on every page change and redraw. initLoadingComplete runs at most once,
     * startReading after the first draw of a current chapter, and updateChapterSpitslogNumText
     * each time the current slot is repaginated.
     */
    public interface UIRefreshCallBack
    {
        void onRefresh();

        void initLoadingComplete();

        void startReading();

        void updateChapterSpitslogNumText();//更新其它view的吐槽数文本
    }
}
