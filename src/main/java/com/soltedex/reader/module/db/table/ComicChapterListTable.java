/*
 * Plain bean for one comic chapter entry: chapter number, title, VIP and buy flags, publish time
 * and a background image URL. It has no persistence annotations and no logic, only a full
 * constructor, a no-arg constructor and accessors.
 */
package com.soltedex.reader.module.db.table;

public class ComicChapterListTable {

    private Long id;
    private String ChapterId;
    private Integer ChapterNo;
    private String Title;
    /**
     * A String like its ChapterListTable counterpart, so VIP checks compare text.
     */
    private String IsVip;
    private String BookId;
    /**
     * A boxed Long that stays null until set, so unboxing an unset value throws
     * NullPointerException.
     */
    private Long PublishTime;
    /**
     * A boxed Integer, so it can be null in addition to whatever numeric codes callers store.
     */
    private Integer IsBuy;
    private String BgUrl;//背景


    /**
     * Copies each argument unchanged, in field order; no argument is checked.
     */
    public ComicChapterListTable(Long id, String chapterId, Integer chapterNo, String title, String isVip, String bookId, Long publishTime, Integer isBuy, String bgUrl) {
        this.id = id;
        ChapterId = chapterId;
        ChapterNo = chapterNo;
        Title = title;
        IsVip = isVip;
        BookId = bookId;
        PublishTime = publishTime;
        IsBuy = isBuy;
        BgUrl = bgUrl;
    }

    public ComicChapterListTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterId() {
        return this.ChapterId;
    }

    public void setChapterId(String ChapterId) {
        this.ChapterId = ChapterId;
    }

    public Integer getChapterNo() {
        return this.ChapterNo;
    }

    public void setChapterNo(Integer ChapterNo) {
        this.ChapterNo = ChapterNo;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIsVip() {
        return this.IsVip;
    }

    public void setIsVip(String IsVip) {
        this.IsVip = IsVip;
    }

    public String getBookId() {
        return this.BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public Long getPublishTime() {
        return this.PublishTime;
    }

    public void setPublishTime(Long PublishTime) {
        this.PublishTime = PublishTime;
    }

    public Integer getIsBuy() {
        return this.IsBuy;
    }

    public void setIsBuy(Integer IsBuy) {
        this.IsBuy = IsBuy;
    }

    public String getBgUrl() {
        return this.BgUrl;
    }

    public void setBgUrl(String BgUrl) {
        this.BgUrl = BgUrl;
    }

}
