/*
 * Bean for a book imported from local storage: path, name, file type code, total line count and
 * the last reading position by chapter and line. getReadProgress turns that position into an
 * integer percentage using only these fields, so lineCount, lastReadChapter and lastReadLineCount
 * must be set before calling it.
 */
package com.soltedex.reader.module.db.table;

public class LocalBookTable {
    private Long id;
    private String bookPath;
    private String bookId;
    private String bookName;
    /**
     * Stored as a String, so the type codes are compared as text, not as numbers.
     */
    private String mineType;    // 1: epub  0:txt

    private int lineCount;
    private int lastReadLineCount;
    private int lastReadChapter;
    private Long lastReadTime;
    private boolean isTop;
    private int cutChapterSize;


    public LocalBookTable(Long id, String bookPath, String bookId, String bookName, String mineType, int lineCount, int lastReadLineCount, int lastReadChapter, Long lastReadTime, boolean isTop, int cutChapterSize) {
        this.id = id;
        this.bookPath = bookPath;
        this.bookId = bookId;
        this.bookName = bookName;
        this.mineType = mineType;
        this.lineCount = lineCount;
        this.lastReadLineCount = lastReadLineCount;
        this.lastReadChapter = lastReadChapter;
        this.lastReadTime = lastReadTime;
        this.isTop = isTop;
        this.cutChapterSize = cutChapterSize;
    }

    public LocalBookTable() {
    }

    /**
     * Estimates progress with integer arithmetic: each chapter counts as 200 units and each line
     * as 7, and the sum is scaled by 100 and divided by lineCount, truncating. For lineCount
     * 10000, lastReadChapter 3 and lastReadLineCount 50: (600 + 350) * 100 / 10000 = 95000 / 10000
     * = 9.
     */
    public int getReadProgress() {
        // Prevents the division below from running with a zero line count.
        if (lineCount == 0) {
            return 0;
        }
        // Nothing has been read yet; the formula would also give 0 here, so this check only
        // returns early.
        if (lastReadLineCount == 0 && lastReadChapter == 0) {
            return 0;
        }
        // p is returned as computed, without clamping to 100.
        int p = (lastReadChapter * 200 + lastReadLineCount * 7) * 100 / lineCount;
        return p;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookPath() {
        return this.bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getMineType() {
        return this.mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLastReadLineCount() {
        return this.lastReadLineCount;
    }

    public void setLastReadLineCount(int lastReadLineCount) {
        this.lastReadLineCount = lastReadLineCount;
    }

    public int getLastReadChapter() {
        return this.lastReadChapter;
    }

    public void setLastReadChapter(int lastReadChapter) {
        this.lastReadChapter = lastReadChapter;
    }

    public Long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public boolean getIsTop() {
        return this.isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getCutChapterSize() {
        return this.cutChapterSize;
    }

    public void setCutChapterSize(int cutChapterSize) {
        this.cutChapterSize = cutChapterSize;
    }


}
