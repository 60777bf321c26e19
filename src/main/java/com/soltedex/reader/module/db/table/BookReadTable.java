/*
 * Keeps a reading position in a book: the volume and chapter ids, the chapter number, the time of
 * reading, and the page and paragraph index. It is a plain bean with a nullable Long key. Values
 * are stored and read back through the all-fields constructor or the setters, without checks.
 * toString lists the fields for logging.
 */
package com.soltedex.reader.module.db.table;

public class BookReadTable
{
    private Long id;
    private String BookId;
    private String VolumeId;
    private String ChapterId;
    /**
     * Boxed, so it may be null, unlike the int page and paragraph indexes, which default to 0.
     */
    private Integer ChapterNo;
    /**
     * Boxed Long; null means no read time was set.
     */
    private Long ReadTime;
    private int PageIndex;
    private int ParagraphIndex;

    public BookReadTable(Long id, String bookId, String volumeId, String chapterId, Integer chapterNo, Long readTime, int pageIndex, int paragraphIndex) {
        this.id = id;
        this.BookId = bookId;
        this.VolumeId = volumeId;
        this.ChapterId = chapterId;
        this.ChapterNo = chapterNo;
        this.ReadTime = readTime;
        this.PageIndex = pageIndex;
        this.ParagraphIndex = paragraphIndex;
    }
    /**
     * Leaves the ids, ChapterNo and ReadTime null and both indexes 0.
     */
    public BookReadTable() { }

    /**
     * ChapterNo is not part of the printed text, so two rows that differ only in chapter number
     * print the same.
     */
    @Override
    public String toString() {
        return "BookReadTable{" +
                "id=" + id +
                ", BookId='" + BookId + '\'' +
                ", VolumeId='" + VolumeId + '\'' +
                ", ChapterId='" + ChapterId + '\'' +
                ", ReadTime=" + ReadTime +
                ", PageIndex=" + PageIndex +
                ", ParagraphIndex=" + ParagraphIndex +
                '}';
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return BookId;
    }
    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getVolumeId() {
        return VolumeId;
    }
    public void setVolumeId(String volumeId) {
        VolumeId = volumeId;
    }

    public String getChapterId() {
        return ChapterId;
    }
    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public Integer getChapterNo() {
        return ChapterNo;
    }
    public void setChapterNo(Integer chapterNo) {
        ChapterNo = chapterNo;
    }

    public Long getReadTime() {
        return ReadTime;
    }
    public void setReadTime(Long readTime) {
        ReadTime = readTime;
    }

    public int getPageIndex() {
        return PageIndex;
    }
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getParagraphIndex() {
        return ParagraphIndex;
    }
    public void setParagraphIndex(int paragraphIndex) {
        ParagraphIndex = paragraphIndex;
    }
}
