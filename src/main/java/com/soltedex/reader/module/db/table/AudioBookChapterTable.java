/*
 * Holds one audio-book chapter as a plain bean: a nullable key, the chapter and book ids, its
 * number, title and file URL, and a VIP flag and price kept as strings. Values come in through the
 * all-fields constructor or the setters and are read back unchanged, with no checks or conversion.
 */
package com.soltedex.reader.module.db.table;

public class AudioBookChapterTable
{
    /**
     * Null until a key is assigned, so a new row can be built with a null id.
     */
    private Long id;
    private String ChapterId;
    /**
     * Boxed, so a chapter number may be absent (null) rather than 0.
     */
    private Integer ChapterNo;
    private String Title;
    /**
     * Kept as text, like Price; callers must parse it before comparing or doing arithmetic.
     */
    private String IsVip;
    private String BookId;
    private String FileUrl;
    private String Price;

    public AudioBookChapterTable(Long id, String chapterId, Integer chapterNo, String title, String isVip, String bookId, String fileUrl, String price) {
        this.id = id;
        this.ChapterId = chapterId;
        this.ChapterNo = chapterNo;
        this.Title = title;
        this.IsVip = isVip;
        this.BookId = bookId;
        this.FileUrl = fileUrl;
        this.Price = price;
    }
    /**
     * Leaves every field null.
     */
    public AudioBookChapterTable() { }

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

    public Integer getChapterNo() {
        return ChapterNo;
    }
    public void setChapterNo(Integer chapterNo) {
        ChapterNo = chapterNo;
    }

    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    public String getIsVip() {
        return IsVip;
    }
    public void setIsVip(String isVip) {
        IsVip = isVip;
    }

    public String getBookId() {
        return BookId;
    }
    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getFileUrl() {
        return FileUrl;
    }
    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getPrice() {
        return Price;
    }
    public void setPrice(String price) {
        Price = price;
    }
}
