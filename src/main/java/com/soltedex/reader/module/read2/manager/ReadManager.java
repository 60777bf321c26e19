/*
 * Lays out chapter text into pages and paints them onto two offscreen bitmaps for a reader view.
 * Up to three chapters (previous, current and next) are cached at once, in matching slots of three
 * SparseArrays. Chapter text arrives through cacheData, which files it by its position relative to
 * the current chapter. It then splits the text into indented paragraphs, breaks those into lines
 * that fit the view width and groups the lines into pages, converting to traditional characters
 * when that style is active. Setup order matters: setReadPageAttr supplies the text size,
 * setAttrib builds the bitmaps, canvases and paint and derives the lines per page, and
 * setBookDirectory supplies the chapter ids; cacheData does nothing until the last two have run.
 * Paging calls move mCurrentPageNumber and redraw, chapter switches rotate the three slots, a
 * tapped paragraph can be highlighted over the text, and one shared instance lives until finish
 * clears it.
 */
package com.soltedex.reader.module.read2.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.base.util.LogTracker;
import com.soltedex.reader.db.BookChapter_Table;
import com.soltedex.reader.module.read.model.AreaCoordinate;
import com.soltedex.reader.module.read.model.NovelAttributeEntry;
import com.soltedex.reader.module.read.model.Page;
import com.soltedex.reader.module.read.model.Paragraph;
import com.soltedex.reader.module.read.model.ParagraphArea;
import com.soltedex.reader.module.read.tables.ReadState;
import com.soltedex.reader.module.read2.entryModel.CacheEntry;
import com.soltedex.reader.module.read2.impl.BitmapCallBack;
import com.soltedex.reader.module.read2.impl.RefreshDrawCallBack;
import com.soltedex.reader.module.read2.impl.RefreshUICallBack;
import com.soltedex.reader.module.read2.managerModel.ReadPageAttr;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_Entity;

import java.util.ArrayList;

import taobe.tec.jcc.JChineseConvertor;

/**
 * Implements BitmapCallBack so a view can pull the two bitmaps drawn here.
 */
public class ReadManager implements BitmapCallBack {

	/**
	 * Corner radius, in pixels, of the rounded rectangle drawn over a selected paragraph.
	 */
	private static final int AREA_RECT_RADIUS = 5;
	public static final int LOCAL_MSG_CASE = 11;

	/**
	 * Slot keys shared by mCacheEntryArray, mParagraphArray and mPageArray; the same key in all
	 * three refers to one chapter, and nextChapter and previousChapter move all three together.
	 */
	private final int PRE_LIST_STRING_DATA = 0;
	private final int CURRENT_LIST_STRING_DATA = 1;
	private final int NEXT_LIST_STRING_DATA = 2;

	/**
	 * Raw chapter data per slot, as handed to cacheData.
	 */
	private SparseArray<CacheEntry> mCacheEntryArray = new SparseArray<CacheEntry>(
			3);
	/**
	 * Paragraphs built from each slot's sections; their line lists are what gets drawn.
	 */
	private SparseArray<ArrayList<Paragraph>> mParagraphArray = new SparseArray<ArrayList<Paragraph>>(
			3);
	/**
	 * Pages laid out from each slot's paragraphs; refresh and the paging methods read slot 1.
	 */
	private SparseArray<ArrayList<Page>> mPageArray = new SparseArray<ArrayList<Page>>(
			3);

	/**
	 * Shared instance, created lazily by getInstance and set back to null by finish.
	 */
	private static ReadManager INSTANCE;

	/**
	 * Position of the current chapter in mChapterIdList; cacheData compares each incoming
	 * chapter's position with it to pick a slot, and nextChapter and previousChapter step it by
	 * one.
	 */
	private int mCurrentBookIndex;
	/**
	 * Zero-based index of the shown page within the current chapter's pages; -1 means nothing is
	 * shown yet, so the next initPage or nextPage lands on page 0.
	 */
	private int mCurrentPageNumber = -1;

	/**
	 * 段落-行之间的间距数值
	 */
	private final int mDivideSizeValue = 14;

	/**
	 * 段落离顶部矩离数值
	 */
	private final int mMarginTopValue = 6;

	/**
	 * 段落离左侧矩离数值
	 */
	private final int mMarginLeftValue = 6;

	/**
	 * 段落离右侧矩离数值
	 */
	private final int mMarginRightValue = 6;

	/**
	 * 每页最多行数
	 */
	private int mPageMaxLineCount;

	/**
	 * 当前页面背景色
	 */
	private int mPageColor;

	/**
	 * 当前文字颜色
	 */
	private int mTextColor;

	/**
	 * 字体大小
	 */
	private int mFontSize;

	/**
	 * 字号值
	 */
	private int mTextSize;

	/**
	 * 行之间的间距
	 */
	private int mDivideSize;

	/**
	 * 离顶部距离
	 */
	private int mMarginTop;

	/**
	 * 左边空白间距
	 */
	private int mMarginLeft;

	/**
	 * 右边空白间距
	 */
	private int mMarginRight;

	/**
	 * 可见行宽度
	 */
	private int mVisibleWidth;

	/**
	 * 视图宽度
	 */
	private int mWidth;

	/**
	 * 视图高度
	 */
	private int mHeigh;

	/**
	 * 每行高度
	 */
	private int mLineHeigh;

	/**
	 * 当前一页的位图
	 */
	private Bitmap mCurrentBitmap;

	/**
	 * 下一页的位图
	 */
	private Bitmap mNextBitmap;

	/**
	 * 画笔
	 */
	private TextPaint mPaint;

	/**
	 * 书本名称
	 */
	private String mBookName;

	/**
	 * Draws into mCurrentBitmap and is rebuilt whenever setAttrib replaces the bitmaps.
	 */
	private Canvas mCurrentCanvas;

	/**
	 * Draws into mNextBitmap, the target of page turns.
	 */
	private Canvas mNextCanvas;

	/**
	 * 刷新数据接口
	 */
	private RefreshUICallBack mRefreshUICallBack;

	/**
	 * 刷新图片接口
	 */
	private RefreshDrawCallBack mRefreshCallBack;

	/**
	 * 全书的书籍列表
	 */
	private BookShelf_MyBooks_Entity mBookShelf_MyBooks_Entity;

	/**
	 * 选中段落区域的背景色
	 */
	private int mTuCaoColor = -1;

	/**
	 * 当前的章节id列表
	 */
	private ArrayList<String> mChapterIdList;

	/**
	 * 矩形用做tuCaoview
	 */
	private RectF mParagraphAreaRect;

	/**
	 * 选中段落的坐标区域
	 */
	private AreaCoordinate mAreaCoordinate;

	/**
	 * 语言样式--繁体 简体
	 */
	private int mLanguageStyle = 1;
	/**
	 * 显示dp和px尺寸接口
	 */
	private DisplayMetrics mDisplayMetrics;

	/**
	 * Held for the singleton's lifetime; initPaint reads display metrics from it.
	 */
	private Context mContext;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ReadManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Double-checked lazy creation; the context passed on the first call is the one kept, and
	 * later callers' contexts are ignored until finish clears the instance.
	 */
	public static final ReadManager getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (ReadManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new ReadManager(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Copies the text size and colors, and a null argument leaves the old values. The text size
	 * reaches the paint only through initPaint (via setAttrib) or updateTextSize, so call this
	 * before those.
	 */
	public void setReadPageAttr(ReadPageAttr rAttr) {
		if (rAttr != null) {
			mTextSize = rAttr.getContextTextSize();
			mPageColor = rAttr.getPageBackgroundColor();
			mTextColor = rAttr.getContentTextColor();
		}
	}

	public void setRefreshCallBack(RefreshDrawCallBack rcb) {
		this.mRefreshCallBack = rcb;
	}

	public void setRefreshUICallBack(RefreshUICallBack rucb) {
		this.mRefreshUICallBack = rucb;
	}

	/**
	 * 设置视图的宽度跟高度
	 * 
	 * @param width
	 * @param heigh
	 */
	public void setAttrib(int width, int heigh) {
		// Non-positive sizes are ignored, which Bitmap.createBitmap would otherwise reject.
		if (width > 0 && heigh > 0) {
			this.mWidth = width;
			this.mHeigh = heigh;
			// Order matters: the canvases wrap the bitmaps just created, and initPaint needs
			// mWidth and mHeigh set above.
			initBitmap();
			initCanvas();
			initPaint();
		}
	}

	/**
	 * 初始化位图
	 */
	private void initBitmap() {
		// Old bitmaps are recycled before replacement, so a resize frees their pixel memory
		// instead of holding two sets.
		if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
			mCurrentBitmap.recycle();
		}
		if (mNextBitmap != null && !mNextBitmap.isRecycled()) {
			mNextBitmap.recycle();
		}
		// RGB_565 stores two bytes per pixel and has no alpha channel.
		mCurrentBitmap = Bitmap.createBitmap(mWidth, mHeigh, Bitmap.Config.RGB_565);
		mNextBitmap = Bitmap.createBitmap(mWidth, mHeigh, Bitmap.Config.RGB_565);
	}

	/**
	 * 初始化画布
	 */
	private void initCanvas() {
		// Wraps the bitmaps only if both exist and are not recycled.
		if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()
				&& mNextBitmap != null && !mNextBitmap.isRecycled()) {
			mCurrentCanvas = new Canvas(mCurrentBitmap);
			mNextCanvas = new Canvas(mNextBitmap);
		}
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// Display metrics are fetched once and cached; the new DisplayMetrics object is
		// immediately replaced by the resources' own instance.
		if (mDisplayMetrics == null) {
			mDisplayMetrics = new DisplayMetrics();
			mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		}

		// Design values in dp are scaled by density and truncated to whole pixels; for example, at
		// density 2.0 the spacing of 14 becomes 28 and each margin of 6 becomes 12.
		this.mDivideSize = (int) (mDivideSizeValue * mDisplayMetrics.density);
		this.mMarginTop = (int) (mMarginTopValue * mDisplayMetrics.density);
		// mTextSize is in dp as well: text size 18 at density 2.0 gives a 36 px font.
		this.mFontSize = (int) (mTextSize * mDisplayMetrics.density);
		this.mMarginLeft = (int) (mMarginLeftValue * mDisplayMetrics.density);
		this.mMarginRight = (int) (mMarginRightValue * mDisplayMetrics.density);

		this.mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		this.mPaint.setTextAlign(Paint.Align.LEFT);
		this.mPaint.setTextSize(mFontSize);
		// Width left for a line after both margins; updateParagraph breaks lines against it.
		this.mVisibleWidth = mWidth - mMarginLeft - mMarginRight;
		// Example: a 36 px font plus 28 px spacing gives a 64 px line, so a 1280 px tall view
		// holds 1280 / 64 = 20 lines per page. Integer division drops any partial line.
		this.mLineHeigh = mFontSize + mDivideSize;
		this.mPageMaxLineCount = mHeigh / mLineHeigh;
	}

	/**
	 * Redraws the shown page of the current chapter onto both bitmaps, so either can be displayed.
	 * Nothing happens without a draw callback, a current page list, or a page number of at least
	 * 0.
	 */
	public void refresh() {
		if (mRefreshCallBack != null) {

			// Key 1 is the current-chapter slot.
			ArrayList<Page> pageList = mPageArray.get(1);

			if (pageList != null && mCurrentPageNumber >= 0) {
				if (mCurrentPageNumber < pageList.size()) {

					if (mRefreshUICallBack != null)
						mRefreshUICallBack.onRefresh();

					drawCurrentPage(pageList.get(mCurrentPageNumber));

					drawNextPage(pageList.get(mCurrentPageNumber));

				} else {

					// An out-of-range page number is clamped to the last page. previousChapter
					// leaves it at the page count, and a larger font can shrink the page list; for
					// example, 12 pages and number 12 gives 11.
					mCurrentPageNumber = pageList.size();

					mCurrentPageNumber--;

					if (mRefreshUICallBack != null)
						mRefreshUICallBack.onRefresh();

					drawCurrentPage(pageList.get(mCurrentPageNumber));

					drawNextPage(pageList.get(mCurrentPageNumber));
				}

			}

		}

	}

	/**
	 * 设置全书章节目录列表
	 * 
	 * @param entity
	 * @param novelAttributeEntry
	 */
	public void setBookDirectory(BookShelf_MyBooks_Entity entity,
			NovelAttributeEntry novelAttributeEntry) {
		// Both arguments are needed; if either is null, the previous directory stays in place.
		if (entity != null && novelAttributeEntry != null) {
			this.mBookShelf_MyBooks_Entity = entity;
			this.mBookName = novelAttributeEntry.getBookName();
			// A null or empty chapter list keeps the old id list and index.
			if (entity.bookChapter != null && !entity.bookChapter.isEmpty()) {
				int size = entity.bookChapter.size();
				mChapterIdList = new ArrayList<String>(size);
				for (BookChapter_Table bc : entity.bookChapter) {
					mChapterIdList.add(bc.ChapterId);
				}
				// indexOf gives -1 when the chapter id is absent; cacheData then sees every known
				// chapter as coming after the current one and files it in the next slot.
				mCurrentBookIndex = mChapterIdList.indexOf(novelAttributeEntry
						.getChapterId());
			}
		}
	}

	/**
	 * 获取当前的章节信息
	 * 
	 * @return
	 */
	public NovelAttributeEntry getCurrentNovelAttributeEntry() {
		// Builds a fresh entry from the current chapter row; null when there is no directory or
		// the index is out of range, including -1.
		NovelAttributeEntry entry = null;
		if (mBookShelf_MyBooks_Entity != null
				&& mBookShelf_MyBooks_Entity.bookChapter != null
				&& !mBookShelf_MyBooks_Entity.bookChapter.isEmpty()
				&& mCurrentBookIndex >= 0
				&& mCurrentBookIndex < mBookShelf_MyBooks_Entity.bookChapter
						.size()) {
			BookChapter_Table bookChapter_Table = mBookShelf_MyBooks_Entity.bookChapter
					.get(mCurrentBookIndex);
			entry = new NovelAttributeEntry();
			entry.setBookId(bookChapter_Table.BookId);
			entry.setBookName(mBookName);
			entry.setVolumeId(bookChapter_Table.VolumeId);
			entry.setVolumeName(bookChapter_Table.VolumeName);
			entry.setChapterId(bookChapter_Table.ChapterId);
			entry.setChapterName(bookChapter_Table.Title);
		}

		return entry;
	}

	/**
	 * 获取上一个章节的信息
	 * 
	 * @return
	 */
	public NovelAttributeEntry getPreNovelAttributeEntry() {
		// Same fields for the chapter before the current one; null on the first chapter, since the
		// index minus one must be at least 0.
		NovelAttributeEntry entry = null;
		if (mBookShelf_MyBooks_Entity != null
				&& mBookShelf_MyBooks_Entity.bookChapter != null
				&& !mBookShelf_MyBooks_Entity.bookChapter.isEmpty()
				&& mCurrentBookIndex - 1 >= 0
				&& mCurrentBookIndex < mBookShelf_MyBooks_Entity.bookChapter
						.size()) {
			BookChapter_Table bookChapter_Table = mBookShelf_MyBooks_Entity.bookChapter
					.get(mCurrentBookIndex - 1);
			entry = new NovelAttributeEntry();
			entry.setBookId(bookChapter_Table.BookId);
			entry.setBookName(mBookName);
			entry.setVolumeId(bookChapter_Table.VolumeId);
			entry.setVolumeName(bookChapter_Table.VolumeName);
			entry.setChapterId(bookChapter_Table.ChapterId);
			entry.setChapterName(bookChapter_Table.Title);
		}

		return entry;
	}

	/**
	 * 获取下一个章节的信息
	 * 
	 * @return
	 */
	public NovelAttributeEntry getNextNovelAttributeEntry() {
		// Same fields for the chapter after the current one; null on the last chapter.
		NovelAttributeEntry entry = null;
		if (mBookShelf_MyBooks_Entity != null
				&& mBookShelf_MyBooks_Entity.bookChapter != null
				&& !mBookShelf_MyBooks_Entity.bookChapter.isEmpty()
				&& mCurrentBookIndex >= 0
				&& mCurrentBookIndex + 1 < mBookShelf_MyBooks_Entity.bookChapter
						.size()) {
			BookChapter_Table bookChapter_Table = mBookShelf_MyBooks_Entity.bookChapter
					.get(mCurrentBookIndex + 1);
			entry = new NovelAttributeEntry();
			entry.setBookId(bookChapter_Table.BookId);
			entry.setBookName(mBookName);
			entry.setVolumeId(bookChapter_Table.VolumeId);
			entry.setVolumeName(bookChapter_Table.VolumeName);
			entry.setChapterId(bookChapter_Table.ChapterId);
			entry.setChapterName(bookChapter_Table.Title);
		}
		return entry;
	}

	/**
	 * 缓存数据
	 * 
	 * @param cacheEntry
	 */
	public void cacheData(CacheEntry cacheEntry) {
		// mPageMaxLineCount > 0 shows that setAttrib has run and the paint exists for line
		// breaking; without it or a chapter list, the entry is dropped.
		if (mCacheEntryArray != null && cacheEntry != null
				&& mChapterIdList != null && !mChapterIdList.isEmpty()
				&& mPageMaxLineCount > 0) {

			// A later chapter goes to the next slot, an earlier one to the previous slot and an
			// equal one to the current slot; only the current case starts drawing. A chapter
			// missing from the directory is only logged.
			int index = mChapterIdList.indexOf(cacheEntry.chapterId);
			if (index != -1) {

				// In traditional mode the converter is fetched before anything is stored, so if
				// getInstance throws, the entry is not cached at all.
				if (isNeedChangeTrational()) {
					try {
						JChineseConvertor jChineseConvertor = JChineseConvertor
								.getInstance();
						// Example: with the current chapter at index 4, chapters at index 5 and 9
						// both go to the next slot, each replacing what was there.
						if (index > mCurrentBookIndex) {
							LogTracker.traceE("=======下一章节"
									+ cacheEntry.chapterName + "============="
									+ cacheEntry.sections.size());

							mCacheEntryArray.put(NEXT_LIST_STRING_DATA,
									cacheEntry);

							// Order is fixed: paragraphs must exist before pagination, and
							// conversion runs on the line lists that pagination produces, so it
							// comes last.
							cacheParagraph(NEXT_LIST_STRING_DATA);

							updateParagraph(NEXT_LIST_STRING_DATA);

							changeParagraphTextStyle(jChineseConvertor,
									NEXT_LIST_STRING_DATA);

						} else if (index < mCurrentBookIndex) {
							LogTracker.traceE("=========前一章节:"
									+ cacheEntry.chapterName + "============"
									+ cacheEntry.sections.size());

							mCacheEntryArray.put(PRE_LIST_STRING_DATA,
									cacheEntry);

							cacheParagraph(PRE_LIST_STRING_DATA);

							updateParagraph(PRE_LIST_STRING_DATA);

							changeParagraphTextStyle(jChineseConvertor,
									PRE_LIST_STRING_DATA);

						} else {
							LogTracker.traceE("=========当前章节"
									+ cacheEntry.chapterName + "=========="
									+ cacheEntry.sections.size());

							mCacheEntryArray.put(CURRENT_LIST_STRING_DATA,
									cacheEntry);

							cacheParagraph(CURRENT_LIST_STRING_DATA);

							updateParagraph(CURRENT_LIST_STRING_DATA);

							changeParagraphTextStyle(jChineseConvertor,
									CURRENT_LIST_STRING_DATA);

							// Drawing starts only once the current chapter is laid out and
							// converted, so the first page already shows the chosen characters.
							startRead(CURRENT_LIST_STRING_DATA);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Simplified mode makes the same slot choice without conversion.
					if (index > mCurrentBookIndex) {

						LogTracker.traceE("=======下一章节"
								+ cacheEntry.chapterName + "============="
								+ cacheEntry.sections.size());

						mCacheEntryArray.put(NEXT_LIST_STRING_DATA,
								cacheEntry);

						cacheParagraph(NEXT_LIST_STRING_DATA);

						updateParagraph(NEXT_LIST_STRING_DATA);

					} else if (index < mCurrentBookIndex) {

						LogTracker.traceE("=========前一章节:"
								+ cacheEntry.chapterName + "============"
								+ cacheEntry.sections.size());

						mCacheEntryArray.put(PRE_LIST_STRING_DATA, cacheEntry);

						cacheParagraph(PRE_LIST_STRING_DATA);

						updateParagraph(PRE_LIST_STRING_DATA);

					} else {
						LogTracker.traceE("=========当前章节"
								+ cacheEntry.chapterName + "=========="
								+ cacheEntry.sections.size());

						mCacheEntryArray.put(CURRENT_LIST_STRING_DATA,
								cacheEntry);

						cacheParagraph(CURRENT_LIST_STRING_DATA);

						updateParagraph(CURRENT_LIST_STRING_DATA);

						startRead(CURRENT_LIST_STRING_DATA);
					}
				}

			} else {
				LogTracker.traceE(cacheEntry.chapterId + " 没有找到");
			}

		}

	}

	/**
	 * 缓存段落数据
	 * 
	 * @param currentCachePosition
	 *            当前缓存集合中的小标
	 */
	public void cacheParagraph(int currentCachePosition) {
		// Nothing is built for an empty slot.
		CacheEntry entry = mCacheEntryArray.get(currentCachePosition);

		if (entry != null) {
			ArrayList<Paragraph> paragraphs = mParagraphArray
					.get(currentCachePosition);

			// The slot's list is reused when present; the put below stores it either way.
			if (paragraphs == null) {
				paragraphs = new ArrayList<>();
			} else {
				paragraphs.clear();
			}

			int size = entry.sections.size();

			for (int i = 0; i < size; i++) {
				// Paragraphs are numbered from 1 in section order, and each gets eight leading
				// spaces as an indent, which counts toward its first line's width when breaking.
				paragraphs.add(new Paragraph(i + 1, "        "
						+ (String) entry.sections.get(i)));
			}

			mParagraphArray.put(currentCachePosition, paragraphs);

		}

	}

	/**
	 * 更新段落的大小以及信息
	 * 
	 * @param currentCachePosition
	 *            当前缓存的集合下标
	 */
	public void updateParagraph(int currentCachePosition) {

		// Rebuilds the slot's whole page list from its paragraphs, so it must run again after any
		// font or size change; an empty slot is left as is.
		ArrayList<Paragraph> paragraphs = mParagraphArray
				.get(currentCachePosition);

		if (paragraphs != null && !paragraphs.isEmpty()) {

			ArrayList<Page> pages = mPageArray.get(currentCachePosition);

			// A new list is stored in the slot at once; an existing one is cleared and refilled in
			// place.
			if (pages == null) {
				pages = new ArrayList<Page>();
				mPageArray.put(currentCachePosition, pages);
			} else {
				pages.clear();
			}

			int size = paragraphs.size();
			for (int i = 0; i < size; i++) {
				int recordLineCount = 0;
				Paragraph paragraph = paragraphs.get(i);
				// Lines are broken from getContent(); updatePages runs the traditional conversion
				// again after repagination.
				String content = paragraph.getContent();
				paragraph.clearOldData();
				// breakText returns how many characters fit in mVisibleWidth. At least one
				// character is taken, so content shrinks on every pass.
				while (content.length() > 0) {
					// Passing true measures from the start of the string; passing null skips
					// reporting the measured width.
					int nBreak = mPaint.breakText(content, true, mVisibleWidth,
							null);
					// A zero fit, such as a glyph wider than the view, would loop forever, so one
					// whole code point (two chars for a surrogate pair) is forced onto the line.
					if (nBreak <= 0) {
						nBreak = Character.charCount(content.codePointAt(0));
					}
					paragraph.addLineContent(content.substring(0, nBreak));
					content = content.substring(nBreak, content.length());
					recordLineCount++;
				}

				// A paragraph with no content has no lines and is placed on no page.
				if (recordLineCount > 0) {
					// A paragraph no taller than a page is either added to the last page, split
					// across the last page and a new one, or started on a new page.
					if (recordLineCount <= mPageMaxLineCount) {
						if (pages != null) {
							if (pages.isEmpty()) {
								// The chapter's first page is numbered 0, matching
								// mCurrentPageNumber.
								Page page = new Page(0);

								ParagraphArea paragraphArea = new ParagraphArea();
								paragraphArea.setStartLine(1);
								paragraphArea.setEndLine(recordLineCount);
								// Areas span the full view width; their vertical bounds are line
								// height times line count, offset by a third of the spacing.
								// Example: 3 lines of 64 px with 28 px spacing give top 9 and
								// bottom 201.
								AreaCoordinate areaCoordinate = new AreaCoordinate(
										0,
										mDivideSize / 3,
										mWidth,
										(mFontSize + mDivideSize)
												* recordLineCount
												+ mDivideSize / 3,
										paragraph.getLine());

								paragraphArea
										.setAreaCoordinate(areaCoordinate);

								// The area is keyed by page number, so selectTuCaoParagraph can
								// look it up for the shown page.
								paragraph.addAragraphArea(0, paragraphArea);

								page.addParagraph(paragraph);

								pages.add(page);
							} else {
								Page page = pages.get(pages.size() - 1);

								if (page != null) {
									int currenPageLineCount = page
											.getCurrenPageLineCount();
									if ((currenPageLineCount + recordLineCount) <= mPageMaxLineCount) {
										ParagraphArea paragraphArea = new ParagraphArea();
										paragraphArea
												.setStartLine(currenPageLineCount + 1);
										paragraphArea
												.setEndLine(recordLineCount
														+ currenPageLineCount);

										// The top starts below the lines already on the page.
										AreaCoordinate areaCoordinate = new AreaCoordinate(
												0,
												(mFontSize + mDivideSize)
														* currenPageLineCount
														+ mDivideSize / 3,
												mWidth,
												(mFontSize + mDivideSize)
														* (currenPageLineCount + recordLineCount)
														+ mDivideSize / 3,
												paragraph.getLine());

										paragraphArea
												.setAreaCoordinate(areaCoordinate);

										paragraph.addAragraphArea(
												page.getPageNumber(),
												paragraphArea);

										page.addParagraph(paragraph);
									} else {

										int needAddCount = mPageMaxLineCount
												- currenPageLineCount;

										if (needAddCount > 0) {

											ParagraphArea paragraphArea = new ParagraphArea();
											paragraphArea
													.setStartLine(currenPageLineCount + 1);
											paragraphArea
													.setEndLine(mPageMaxLineCount);

											paragraph.addAragraphArea(
													page.getPageNumber(),
													paragraphArea);

											AreaCoordinate areaCoordinate = new AreaCoordinate(
													0,
													(mFontSize + mDivideSize)
															* currenPageLineCount
															+ mDivideSize / 3,
													mWidth,
													(mFontSize + mDivideSize)
															* mPageMaxLineCount
															+ mDivideSize / 3,
													paragraph.getLine());

											paragraphArea
													.setAreaCoordinate(areaCoordinate);

											// The page records how many leading lines of its final
											// paragraph it shows; the draw methods use this to
											// stop early.
											page.setLastHalfLine(needAddCount);

											page.addParagraph(paragraph);

											// Lines that spill onto the next page.
											int needAddLastCount = recordLineCount
													- needAddCount;

											if (needAddLastCount > 0) {

												Page pageLast = new Page(
														page.getPageNumber() + 1);

												ParagraphArea paragraphAreaLast = new ParagraphArea();
												paragraphAreaLast
														.setStartLine(1);
												paragraphAreaLast
														.setEndLine(needAddLastCount);

												AreaCoordinate areaCoordinateLast = new AreaCoordinate(
														0,
														mDivideSize / 3,
														mWidth,
														(mFontSize + mDivideSize)
																* needAddLastCount
																+ mDivideSize
																/ 3,
														paragraph.getLine());

												paragraphAreaLast
														.setAreaCoordinate(areaCoordinateLast);

												paragraph
														.addAragraphArea(
																pageLast.getPageNumber(),
																paragraphAreaLast);

												// The new page records the same count as the index
												// of the paragraph's first line to draw, so it
												// resumes where the previous page stopped: with 3
												// already shown, it starts at index 3.
												pageLast.setFirstHalfLine(needAddCount);

												pageLast.addParagraph(paragraph);

												pages.add(pageLast);
											}
										} else {

											// The last page is already full, so the whole
											// paragraph starts a new page numbered one after it.
											Page pageLast = new Page(
													page.getPageNumber() + 1);

											ParagraphArea paragraphAreaLast = new ParagraphArea();
											paragraphAreaLast.setStartLine(1);
											paragraphAreaLast
													.setEndLine(recordLineCount);

											AreaCoordinate areaCoordinateLast = new AreaCoordinate(
													0,
													mDivideSize / 3,
													mWidth,
													(mFontSize + mDivideSize)
															* recordLineCount
															+ mDivideSize / 3,
													paragraph.getLine());

											paragraphAreaLast
													.setAreaCoordinate(areaCoordinateLast);

											paragraph.addAragraphArea(
													pageLast.getPageNumber(),
													paragraphAreaLast);

											pageLast.addParagraph(paragraph);

											pages.add(pageLast);

										}
									}
								}

							}
						}
					} else {

						// A paragraph taller than a page gets full pages of its own plus a
						// remainder page, numbered by the current page count, without using
						// leftover room on the last page. Example: 45 lines at 20 per page gives
						// two full pages and a 5-line page.
						int pageCount = recordLineCount / mPageMaxLineCount;

						int j = 0;
						for (; j < pageCount; j++) {
							Page page = new Page(pages.size());

							ParagraphArea paragraphArea = new ParagraphArea();
							paragraphArea.setStartLine(1);
							paragraphArea.setEndLine(mPageMaxLineCount);
							// Full pages take the whole view as their area, from 0 to mHeigh.
							AreaCoordinate areaCoordinate = new AreaCoordinate(
									0, 0, mWidth, mHeigh, paragraph.getLine());

							paragraphArea.setAreaCoordinate(areaCoordinate);

							paragraph.addAragraphArea(page.getPageNumber(), paragraphArea);

							// Page j records j times the page line count as its first half line:
							// 0, 20 and 40 in the 45-line example. The draw methods read this as
							// the first line index to draw.
							page.setFirstHalfLine(j * mPageMaxLineCount);

							page.addParagraph(paragraph);

							pages.add(page);
						}

						// Lines left after the full pages; a remainder of 0 adds no page.
						int lineCount = recordLineCount % mPageMaxLineCount;
						if (lineCount > 0) {
							Page page = new Page(pages.size());

							ParagraphArea paragraphArea = new ParagraphArea();
							paragraphArea.setStartLine(1);
							paragraphArea.setEndLine(lineCount);
							// This area starts at 0 with no spacing offset.
							AreaCoordinate areaCoordinate = new AreaCoordinate(
									0,
									0,
									mWidth,
									(mFontSize + mDivideSize) * lineCount,
									paragraph.getLine());

							paragraphArea.setAreaCoordinate(areaCoordinate);

							paragraph.addAragraphArea(page.getPageNumber(), paragraphArea);

							page.setFirstHalfLine(j * mPageMaxLineCount);

							page.addParagraph(paragraph);

							pages.add(page);
						}
					}
				}
			}

		}

	}

	/**
	 * 开始阅读
	 * 
	 * @param currentCachePosition
	 *            当前缓存的集合下标
	 */
	private void startRead(int currentCachePosition) {
		// initPage advances from the stored page number: a number set by setReadPageNumber(p) is
		// stored as p - 1 and opens page p, and the default -1 opens page 0.
		boolean result = initPage();
		if (result) {
			if (mRefreshCallBack != null) {
				// The view is told to repaint only after a page was actually drawn.
				mRefreshCallBack.onRefresh();
			}
			if (mRefreshUICallBack != null)
				mRefreshUICallBack.startReading();
		}
	}

	/**
	 * True only on page 0; the -1 state before the first draw does not count.
	 */
	public boolean isFirstPage() {
		return mCurrentPageNumber == 0;
	}

	public boolean isLastPage() {
		boolean result = false;
		if (mPageArray != null) {
			ArrayList<Page> pages = mPageArray
					.get(CURRENT_LIST_STRING_DATA);

			// Also false when the current slot has no pages.
			if (pages != null && mCurrentPageNumber == (pages.size() - 1)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 初始化页面数据
	 * 
	 * @return
	 */
	private boolean initPage() {
		// Without the draw callback, nothing is drawn and the page number does not move.
		if (mRefreshCallBack != null) {
			ArrayList<Page> pageList = mPageArray
					.get(CURRENT_LIST_STRING_DATA);

			if (pageList != null
					&& mCurrentPageNumber + 1 >= 0
					&& mCurrentPageNumber + 1 < pageList
							.size()) {
				// The page number moves before onRefresh, so getCurrentReadProgress already
				// reports the new page during that callback.
				mCurrentPageNumber = mCurrentPageNumber + 1;
				if (mRefreshUICallBack != null)
					mRefreshUICallBack.onRefresh();
				// Draws only onto the current bitmap, and returns false while a paragraph
				// selection is active, since that branch draws no text.
				return drawCurrentPage(pageList.get(mCurrentPageNumber));
			}
		}

		return false;
	}

	/**
	 * 上一页的画面
	 * 
	 * @return
	 */
	public boolean previousPage() {
		// Steps back one page and draws it onto the next bitmap, leaving the current bitmap
		// unchanged; returns false on page 0 or when there are no pages.
		if (mRefreshCallBack != null) {
			ArrayList<Page> pageList = mPageArray
					.get(CURRENT_LIST_STRING_DATA);
			if (pageList != null
					&& mCurrentPageNumber - 1 >= 0
					&& mCurrentPageNumber - 1 < pageList
							.size()) {
				mCurrentPageNumber = mCurrentPageNumber - 1;

				if (mRefreshUICallBack != null)
					mRefreshUICallBack.onRefresh();

				return drawNextPage(pageList.get(mCurrentPageNumber));
			}
		}
		return false;
	}

	/**
	 * 下一页的画面
	 * 
	 * @return
	 */
	public boolean nextPage() {
		// Steps forward one page onto the next bitmap, leaving the current bitmap unchanged;
		// returns false on the last page.
		if (mRefreshCallBack != null) {
			ArrayList<Page> pageList = mPageArray
					.get(CURRENT_LIST_STRING_DATA);

			if (pageList != null
					&& mCurrentPageNumber + 1 >= 0
					&& mCurrentPageNumber + 1 < pageList
							.size()) {

				mCurrentPageNumber = mCurrentPageNumber + 1;

				if (mRefreshUICallBack != null)
					mRefreshUICallBack.onRefresh();

				return drawNextPage(pageList.get(mCurrentPageNumber));

			}
		}
		return false;
	}

	/**
	 * 切换到下一章的缓存
	 * 
	 */
	public boolean nextChapter() {

		// Switches only when the next slot is built in all three arrays; otherwise returns false
		// and nothing moves.
		boolean result = true;

		if (mPageArray != null && mCacheEntryArray != null
				&& mParagraphArray != null
				&& mPageArray.get(NEXT_LIST_STRING_DATA) != null
				&& mCacheEntryArray.get(NEXT_LIST_STRING_DATA) != null
				&& mParagraphArray.get(NEXT_LIST_STRING_DATA) != null) {
			// Each array rotates the same way: the old previous entry is dropped, current moves to
			// previous and next moves to current. Next stays empty until cacheData fills it again,
			// and each value is read before its key is removed.
			mCacheEntryArray.remove(PRE_LIST_STRING_DATA);
			CacheEntry cacheEntry = mCacheEntryArray
					.get(CURRENT_LIST_STRING_DATA);
			mCacheEntryArray.remove(CURRENT_LIST_STRING_DATA);
			mCacheEntryArray.put(PRE_LIST_STRING_DATA, cacheEntry);
			CacheEntry nextCacheEntry = mCacheEntryArray
					.get(NEXT_LIST_STRING_DATA);

			mParagraphArray.remove(PRE_LIST_STRING_DATA);
			ArrayList<Paragraph> paragraphs = mParagraphArray
					.get(CURRENT_LIST_STRING_DATA);
			mParagraphArray.remove(CURRENT_LIST_STRING_DATA);
			mParagraphArray.put(PRE_LIST_STRING_DATA, paragraphs);
			ArrayList<Paragraph> nextParagraphs = mParagraphArray
					.get(NEXT_LIST_STRING_DATA);

			mPageArray.remove(PRE_LIST_STRING_DATA);
			ArrayList<Page> pages = mPageArray
					.get(CURRENT_LIST_STRING_DATA);
			mPageArray.remove(CURRENT_LIST_STRING_DATA);
			mPageArray.put(PRE_LIST_STRING_DATA, pages);
			ArrayList<Page> nextPages = mPageArray
					.get(NEXT_LIST_STRING_DATA);

			mCacheEntryArray.remove(NEXT_LIST_STRING_DATA);
			mCacheEntryArray.put(CURRENT_LIST_STRING_DATA,
					nextCacheEntry);

			mParagraphArray.remove(NEXT_LIST_STRING_DATA);
			mParagraphArray.put(CURRENT_LIST_STRING_DATA,
					nextParagraphs);

			mPageArray.remove(NEXT_LIST_STRING_DATA);
			mPageArray.put(CURRENT_LIST_STRING_DATA, nextPages);

			LogTracker.traceE("下一章缓存置换完成");

			// -1 lets the following initPage or nextPage land on page 0 of the new chapter.
			mCurrentPageNumber = -1;
			mCurrentBookIndex += 1;

			return result;
		}

		return false;
	}

	/**
	 * 上一章
	 * 
	 */
	public boolean previousChapter() {

		boolean result = true;

		// Mirrors nextChapter: it needs a built previous slot, drops the old next entry, moves
		// current to next and moves previous to current.
		if (mPageArray != null && mCacheEntryArray != null
				&& mParagraphArray != null
				&& mPageArray.get(PRE_LIST_STRING_DATA) != null
				&& mCacheEntryArray.get(PRE_LIST_STRING_DATA) != null
				&& mParagraphArray.get(PRE_LIST_STRING_DATA) != null) {

			mCacheEntryArray.remove(NEXT_LIST_STRING_DATA);
			CacheEntry cacheEntry = mCacheEntryArray
					.get(CURRENT_LIST_STRING_DATA);
			mCacheEntryArray.remove(CURRENT_LIST_STRING_DATA);
			mCacheEntryArray.put(NEXT_LIST_STRING_DATA, cacheEntry);
			CacheEntry preCacheEntry = mCacheEntryArray
					.get(PRE_LIST_STRING_DATA);

			mParagraphArray.remove(NEXT_LIST_STRING_DATA);
			ArrayList<Paragraph> paragraphs = mParagraphArray
					.get(CURRENT_LIST_STRING_DATA);
			mParagraphArray.remove(CURRENT_LIST_STRING_DATA);
			mParagraphArray.put(NEXT_LIST_STRING_DATA, paragraphs);
			ArrayList<Paragraph> preParagraphs = mParagraphArray
					.get(PRE_LIST_STRING_DATA);

			mPageArray.remove(NEXT_LIST_STRING_DATA);
			ArrayList<Page> pages = mPageArray
					.get(CURRENT_LIST_STRING_DATA);
			mPageArray.remove(CURRENT_LIST_STRING_DATA);
			mPageArray.put(NEXT_LIST_STRING_DATA, pages);
			ArrayList<Page> prePages = mPageArray
					.get(PRE_LIST_STRING_DATA);

			mCacheEntryArray.remove(PRE_LIST_STRING_DATA);
			mCacheEntryArray.put(CURRENT_LIST_STRING_DATA,
					preCacheEntry);

			mParagraphArray.remove(PRE_LIST_STRING_DATA);
			mParagraphArray.put(CURRENT_LIST_STRING_DATA,
					preParagraphs);

			mPageArray.remove(PRE_LIST_STRING_DATA);
			mPageArray.put(CURRENT_LIST_STRING_DATA, prePages);

			LogTracker.traceE("下一章缓存置换完成");

			// Set to the page count, one past the last page, so refresh clamps to the last page
			// and previousPage steps onto it; for 12 pages this is 12, then 11.
			mCurrentPageNumber = prePages.size();
			mCurrentBookIndex -= 1;

			return result;
		}

		return false;
	}

	/**
	 * 是否有前一章 缓存的数据
	 * 
	 * @return
	 */
	public boolean isHavePreviousChapterCache() {
		// True as soon as a page list is in the slot; previousChapter also checks the entry and
		// paragraphs.
		return mPageArray != null && mPageArray.get(PRE_LIST_STRING_DATA) != null;
	}

	/**
	 * 是否有下一章缓存的数据
	 * 
	 * @return
	 */
	public boolean isHaveNextChapterCache() {
		return mPageArray != null
				&& mPageArray.get(NEXT_LIST_STRING_DATA) != null;
	}

	/**
	 * 绘制当前页面
	 * 
	 * @param page
	 */
	private boolean drawCurrentPage(Page page) {
		// Has two modes. With a selected area, only a translucent rounded rectangle is painted
		// over what the bitmap already holds, and false is returned. Otherwise the background is
		// cleared and the page text is drawn.
		if (page != null && mCurrentCanvas != null) {
			if (mAreaCoordinate != null) {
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

				// The default highlight color -1 is opaque white as an ARGB int; an alpha of 100
				// out of 255 then makes it translucent.
				mPaint.setColor(mTuCaoColor);
				mPaint.setAlpha(100);
				mCurrentCanvas.drawRoundRect(mParagraphAreaRect,
						AREA_RECT_RADIUS, AREA_RECT_RADIUS, mPaint);
			} else {
				mCurrentCanvas.drawColor(mPageColor);
				// setColor also resets the alpha, undoing the 100 set for a highlight.
				mPaint.setColor(mTextColor);

				ArrayList<Paragraph> paragraphs = page.getParagraphList();

				if (paragraphs != null && !paragraphs.isEmpty()) {
					// y is the bottom of the current line slot; each line adds one line height,
					// and the baseline sits a third of the spacing above it. Example: a 36 px font
					// with 28 px spacing puts the first baseline at 64 - 9 = 55.
					int y = 0;

					int i = 0;

					int firstHalfLine = page.getFirstHalfLine();

					// A page that continues a paragraph draws that first paragraph from line index
					// firstHalfLine to its end, skipping lines shown on earlier pages.
					if (firstHalfLine > 0) {
						Paragraph paragraph = paragraphs.get(i);
						ArrayList<String> list = paragraph.getLineContentList();
						for (int j = firstHalfLine; j < list.size(); j++) {
							y += mFontSize + mDivideSize;
							String lineStr = list.get(j);
							mCurrentCanvas.drawText(lineStr, mMarginLeft, y - mDivideSize / 3, mPaint);
						}
						i++;
					}

					int lastHalfLine = page.getLastHalfLine();

					// A page that ends mid-paragraph draws its middle paragraphs whole and only
					// the first lastHalfLine lines of its final paragraph.
					if (lastHalfLine > 0) {

						int size = paragraphs.size() - 1;
						for (; i < size; i++) {
							Paragraph paragraph = paragraphs.get(i);
							ArrayList<String> list = paragraph
									.getLineContentList();

							int count = list.size();

							for (int j = 0; j < count; j++) {
								y += mFontSize + mDivideSize;
								String lineStr = list.get(j);
								mCurrentCanvas.drawText(lineStr, mMarginLeft, y
										- mDivideSize / 3, mPaint);
							}
						}

						Paragraph paragraph = paragraphs.get(i);
						ArrayList<String> list = paragraph.getLineContentList();

						for (int j = 0; j < lastHalfLine; j++) {
							y += mFontSize + mDivideSize;
							String lineStr = list.get(j);
							mCurrentCanvas.drawText(lineStr, mMarginLeft, y - mDivideSize / 3, mPaint);
						}
					} else {
						// Otherwise all remaining paragraphs are drawn whole.
						for (; i < paragraphs
								.size(); i++) {
							Paragraph paragraph = paragraphs.get(i);
							ArrayList<String> list = paragraph
									.getLineContentList();
							for (String lineStr : list) {
								y += mFontSize + mDivideSize;

								mCurrentCanvas.drawText(lineStr, mMarginLeft, y
										- mDivideSize / 3, mPaint);
							}
						}
					}
					// True only when text was drawn.
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 绘制到下一页画布
	 * 
	 * @param page
	 */
	private boolean drawNextPage(Page page) {
		// Same layout and highlight logic as drawCurrentPage, drawn onto mNextCanvas.
		if (page != null && mNextCanvas != null) {
			if (mAreaCoordinate != null) {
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
				mPaint.setColor(mTuCaoColor);
				mPaint.setAlpha(100);
				mNextCanvas.drawRoundRect(mParagraphAreaRect,
						AREA_RECT_RADIUS, AREA_RECT_RADIUS, mPaint);
			} else {
				mNextCanvas.drawColor(mPageColor);
				mPaint.setColor(mTextColor);

				ArrayList<Paragraph> paragraphs = page.getParagraphList();

				if (paragraphs != null && !paragraphs.isEmpty()) {
					int y = 0;

					int i = 0;

					int firstHalfLine = page.getFirstHalfLine();

					if (firstHalfLine > 0) {
						Paragraph paragraph = paragraphs.get(i);
						ArrayList<String> list = paragraph.getLineContentList();
						for (int j = firstHalfLine; j < list.size(); j++) {
							y += mFontSize + mDivideSize;
							String lineStr = list.get(j);
							mNextCanvas.drawText(lineStr, mMarginLeft, y - mDivideSize / 3, mPaint);
						}
						i++;
					}

					int lastHalfLine = page.getLastHalfLine();

					if (lastHalfLine > 0) {

						int size = paragraphs.size() - 1;
						for (; i < size; i++) {
							Paragraph paragraph = paragraphs.get(i);
							ArrayList<String> list = paragraph
									.getLineContentList();

							int count = list.size();

							for (int j = 0; j < count; j++) {
								y += mFontSize + mDivideSize;
								String lineStr = list.get(j);
								mNextCanvas.drawText(lineStr, mMarginLeft, y
										- mDivideSize / 3, mPaint);
							}
						}

						Paragraph paragraph = paragraphs.get(i);
						ArrayList<String> list = paragraph.getLineContentList();

						for (int j = 0; j < lastHalfLine; j++) {
							y += mFontSize + mDivideSize;
							String lineStr = list.get(j);
							mNextCanvas.drawText(lineStr, mMarginLeft, y - mDivideSize / 3, mPaint);
						}
					} else {
						for (; i < paragraphs
								.size(); i++) {
							Paragraph paragraph = paragraphs.get(i);
							ArrayList<String> list = paragraph
									.getLineContentList();
							for (String lineStr : list) {
								y += mFontSize + mDivideSize;

								mNextCanvas.drawText(lineStr, mMarginLeft, y
										- mDivideSize / 3, mPaint);
							}
						}
					}
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Recycles both bitmaps and clears the shared instance, so the next getInstance builds a fresh
	 * manager with empty caches; this object's bitmap getters return null afterwards.
	 */
	public void finish() {
		if (mCurrentBitmap != null) {
			if (!mCurrentBitmap.isRecycled()) {
				mCurrentBitmap.recycle();
				LogTracker.traceE("mCurrentBitmap回收");
			}
			mCurrentBitmap = null;
		}
		if (mNextBitmap != null) {
			if (!mNextBitmap.isRecycled()) {
				mNextBitmap.recycle();
				LogTracker.traceE("mNextBitmap回收");
			}
			mNextBitmap = null;
		}
		INSTANCE = null;

		LogTracker.traceE("INSTANCE = null?" + (INSTANCE == null));
	}

	/**
	 * Returns the very bitmap drawn into, not a copy.
	 */
	@Override
	public Bitmap getCurrentBitmap() {
		return mCurrentBitmap;
	}

	@Override
	public Bitmap getNextBitmap() {
		return mNextBitmap;
	}

	public String getCurrentReadProgress() {
		if (mPageArray != null) {
			ArrayList<Page> list = mPageArray
					.get(CURRENT_LIST_STRING_DATA);
			if (list != null) {
				// One-based progress, such as "3/12" for page index 2 of 12; an empty string when
				// no current chapter is laid out.
				return (mCurrentPageNumber + 1) + "/" + list.size();
			}
		}
		return "";
	}

	/**
	 * Zero-based, and -1 before the first page is drawn.
	 */
	public int getCurrentReadPageNumber() {
		return mCurrentPageNumber;
	}

	/**
	 * 是否可以缩小文字
	 * 
	 * @return
	 */
	public boolean isDecreaseTextSize() {
		// Text size moves in steps of 2. Example: at 15 a decrease to 13 is allowed, after which
		// this returns false.
		return mTextSize >= 15;
	}

	/**
	 * 是否可以放大文字
	 * 
	 * @return
	 */
	public boolean isIncreaseTextSize() {
		// Example: at 25 an increase to 27 is allowed, after which this returns false.
		return mTextSize <= 25;
	}

	/**
	 * Only changes the stored size; updateTextSize applies it to the paint and pages.
	 */
	public void increaseTextSize() {
		mTextSize = mTextSize + 2;
	}

	public void decreaseTextSize() {
		mTextSize = mTextSize - 2;
	}

	/**
	 * 更新字号
	 */
	public void updateTextSize() {
		// Needs initPaint to have run, since it uses mDisplayMetrics and mPaint; it recomputes the
		// font, line height and lines per page the same way, then repaginates.
		LogTracker.traceE("字号：" + mTextSize);
		mFontSize = (int) (mTextSize * mDisplayMetrics.density);
		mPaint.setTextSize(mFontSize);
		mLineHeigh = mFontSize + mDivideSize;
		mPageMaxLineCount = mHeigh / mLineHeigh;
		// The page number is not adjusted; refresh clamps it if the chapter now has fewer pages.
		updatePages();
	}

	/**
	 * 更新页面的段落数据进行重新组装
	 */
	public void updatePages() {
		// Repaginates every cached slot; skipped until lines per page is positive.
		if (mCacheEntryArray != null && mPageMaxLineCount > 0) {
			CacheEntry currentEntry = mCacheEntryArray
					.get(CURRENT_LIST_STRING_DATA);

			if (currentEntry != null) {
				updateParagraph(CURRENT_LIST_STRING_DATA);
			}

			CacheEntry nextEntry = mCacheEntryArray.get(NEXT_LIST_STRING_DATA);
			if (nextEntry != null) {
				updateParagraph(NEXT_LIST_STRING_DATA);
			}

			CacheEntry preEntry = mCacheEntryArray.get(PRE_LIST_STRING_DATA);
			if (preEntry != null) {
				updateParagraph(PRE_LIST_STRING_DATA);
			}

			// Repaginated lines come from the paragraphs' source content, so traditional
			// conversion is applied to them again.
			if (isNeedChangeTrational()) {
				changeTextStyle();
			}
		}
	}

	/**
	 * 是否可以更新
	 * 
	 * @return
	 */
	public boolean isSupportUpdatePages() {
		// True only when the current slot has both an entry and at least one paragraph.
		boolean result = true;
		if (mCacheEntryArray == null
				|| mCacheEntryArray.get(CURRENT_LIST_STRING_DATA) == null) {
			result = false;
		} else {
			ArrayList<Paragraph> paragraphs = mParagraphArray
					.get(CURRENT_LIST_STRING_DATA);
			if (paragraphs == null || paragraphs.isEmpty()) {
				result = false;
			}
		}
		return result;
	}

	public int getTextSize() {
		return mTextSize;
	}

	/**
	 * 转成繁体字
	 */
	public void changeToTraditional() {
		// Converts the cached lines in place; the bitmaps keep the old text until something
		// redraws them.
		this.mLanguageStyle = 2;
		changeTextStyle();
	}

	/**
	 * 转成简体字
	 */
	public void changeToChinese() {
		// Converting back runs t2s over the lines already held instead of re-reading the sources.
		this.mLanguageStyle = 1;
		changeTextStyle();
	}

	/**
	 * 转换文字样式
	 */
	private void changeTextStyle() {
		// All three slots are converted in turn; an exception from the converter is printed and
		// skips the slots not yet done.
		if (mParagraphArray != null) {
			try {
				JChineseConvertor jChineseConvertor = JChineseConvertor
						.getInstance();
				changeParagraphTextStyle(jChineseConvertor,
						CURRENT_LIST_STRING_DATA);
				changeParagraphTextStyle(jChineseConvertor,
						NEXT_LIST_STRING_DATA);
				changeParagraphTextStyle(jChineseConvertor,
						PRE_LIST_STRING_DATA);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 转换文字样式
	 * 
	 * @param jChineseConvertor
	 * @param currentCachePosition
	 *            当前缓存的集合下标
	 */
	private void changeParagraphTextStyle(
			JChineseConvertor jChineseConvertor,
			int currentCachePosition) {
		// Works on lines that are already broken, so their widths were measured on unconverted
		// text. Style values other than 1 and 2 leave the lines untouched.
		if (mParagraphArray != null) {
			ArrayList<Paragraph> paragraphs = mParagraphArray
					.get(currentCachePosition);

			if (paragraphs != null && !paragraphs.isEmpty()) {

				if (mLanguageStyle == 2) {
					for (Paragraph pgh : paragraphs) {
						ArrayList<String> contents = pgh.getLineContentList();
						if (contents != null && !contents.isEmpty()) {
							int size = contents.size();
							for (int i = 0; i < size; i++) {
								// Each line is replaced by its converted string in the same list
								// position.
								contents.set(i,
										jChineseConvertor.s2t(contents.get(i)));
							}
						}
					}
				} else if (mLanguageStyle == 1) {
					for (Paragraph pgh : paragraphs) {
						ArrayList<String> contents = pgh.getLineContentList();
						if (contents != null && !contents.isEmpty()) {
							int size = contents.size();
							for (int i = 0; i < size; i++) {
								contents.set(i,
										jChineseConvertor.t2s(contents.get(i)));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 是否需要切换繁体字样式
	 * 
	 * @return
	 */
	private boolean isNeedChangeTrational() {
		// Only style 2 needs conversion; in simplified mode, cached text is used as it arrives.
		return mLanguageStyle == 2;
	}

	/**
	 * Sets the style without converting anything already cached; later cacheData and updatePages
	 * calls follow it.
	 */
	public void setLanguageStyle(int languageStyle) {
		this.mLanguageStyle = languageStyle;
	}

	/**
	 * 获取当前阅读状态
	 * 
	 * @return
	 */
	public ReadState getCurrentReadState() {
		if (mCacheEntryArray != null) {
			CacheEntry cacheEntry = mCacheEntryArray
					.get(CURRENT_LIST_STRING_DATA);
			if (cacheEntry != null) {
				// Snapshot of the current chapter and zero-based page index, stamped with the
				// current time; null when no current chapter is cached.
				return new ReadState(cacheEntry.bookId, cacheEntry.bookName,
						cacheEntry.volumeId, cacheEntry.volumeName,
						cacheEntry.chapterName, cacheEntry.chapterId,
						mCurrentPageNumber, System.currentTimeMillis());
			}
		}
		return null;
	}

	/**
	 * Null when no current chapter is cached.
	 */
	public String getCurrentReadChapterId() {
		if (mCacheEntryArray != null) {
			CacheEntry cacheEntry = mCacheEntryArray
					.get(CURRENT_LIST_STRING_DATA);
			if (cacheEntry != null) {
				return cacheEntry.chapterId;
			}

		}
		return null;
	}

	/**
	 * Stores one less than the requested page because initPage increments before drawing, so page
	 * p is the one opened; negative values are ignored.
	 */
	public void setReadPageNumber(int pageNumber) {
		if (pageNumber >= 0) {
			mCurrentPageNumber = pageNumber - 1;
		}
	}

	/**
	 * 选中段落
	 * 
	 * @param inAreaX
	 * @param inAreaY
	 */
	public void selectTuCaoParagraph(int inAreaX, int inAreaY) {
		// Only the y coordinate decides the match; x is logged but never compared.
		LogTracker.traceE(mCurrentPageNumber + "坐标： " + inAreaX + "," + inAreaY);

		if (mPageArray != null) {
			ArrayList<Page> pages = mPageArray.get(CURRENT_LIST_STRING_DATA);
			if (pages != null && !pages.isEmpty()) {
				int pageSize = pages.size();
				// The shown page index must be valid; before the first draw it is -1, and nothing
				// is selected.
				if (mCurrentPageNumber >= 0 && mCurrentPageNumber < pageSize) {
					Page page = pages.get(mCurrentPageNumber);
					if (page != null) {
						ArrayList<Paragraph> paragraphs = page
								.getParagraphList();
						if (paragraphs != null && !paragraphs.isEmpty()) {
							int size = paragraphs.size();
							for (int i = 0; i < size; i++) {
								Paragraph paragraph = paragraphs.get(i);
								if (paragraph != null) {
									// Areas are looked up by the shown page number, the key
									// updateParagraph stored them under.
									ParagraphArea paragraphArea = paragraph
											.getParagraphArea(mCurrentPageNumber);
									if (paragraphArea != null) {
										AreaCoordinate areaCoordinate = paragraphArea
												.getAreaCoordinate();
										// Paragraphs are checked top to bottom, and the first
										// whose area bottom is at or below the tap wins. Example:
										// with areas ending at 201 and 393, a tap at 250 selects
										// the second. If none matches, any earlier selection
										// stays.
										if (inAreaY <= areaCoordinate.getY2()) {
											mAreaCoordinate = areaCoordinate;
											break;
										}
									}
								}
							}

							if (mAreaCoordinate != null) {
								// refresh redraws both bitmaps in highlight mode, painting the
								// rectangle over the existing text.
								refresh();
							}
						}

					}
				}
			}
		}
	}

	/**
	 * 是否选中了段落
	 * 
	 * @return
	 */
	public boolean isSelectedParagraph() {
		return mAreaCoordinate != null;
	}

	/**
	 * 取消选中的段落
	 */
	public void cancleSelectedParagraph() {
		// Only clears the selection; the highlight stays on the bitmaps until a page is redrawn.
		mAreaCoordinate = null;
	}

	/**
	 * 获取选中的段落是第几行
	 * 
	 * @return
	 */
	public int getSelectedParagraphLineNumber() {
		// Returns the line value the area was built with from paragraph.getLine(), or -1 when
		// nothing is selected.
		return mAreaCoordinate != null ? mAreaCoordinate.getLineNumber() : -1;
	}

	/**
	 * 设置tucao的颜色
	 * 
	 * @param tuCaoColor
	 */
	public void setTuCaoBgColor(int tuCaoColor) {
		// Takes effect on the next highlight draw.
		this.mTuCaoColor = tuCaoColor;
	}
}
