/*
 * Records when a chapter of a book was read and whether that record has been uploaded, as a plain
 * bean with a nullable key. It stores values only.
 */
package com.soltedex.reader.module.db.table;

public class BookChapterReadStateTable
{
    private Long id;
    private String ChapterId;
    /**
     * Boxed Long, so a missing read time is null, not 0.
     */
    private Long ReadTime;
    /**
     * False after the no-arg constructor; getIsUpload and setIsUpload read and write it.
     */
    private boolean isUpload;
    private String BookId;
    public BookChapterReadStateTable(Long id, String chapterId, Long readTime, boolean isUpload, String bookId) {
        this.id = id;
        this.ChapterId = chapterId;
        this.ReadTime = readTime;
        this.isUpload = isUpload;
        this.BookId = bookId;
    }
    public BookChapterReadStateTable() { }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterId() {
        return ChapterId;
    }
    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public Long getReadTime() {
        return ReadTime;
    }
    public void setReadTime(Long readTime) {
        ReadTime = readTime;
    }

    public boolean getIsUpload() {
        return isUpload;
    }
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getBookId() {
        return BookId;
    }
    public void setBookId(String bookId) {
        BookId = bookId;
    }
}
