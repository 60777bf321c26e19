/*
 * Stores a comic chapter's name and its images for one book as a plain bean. The image ids and the
 * image list are each held in a single String, which this class neither splits nor validates.
 */
package com.soltedex.reader.module.db.table;

public class CaricatureReadTable
{
    private Long id;
    private String ChapterId;
    /**
     * An Integer here, while the chapter id is a String and the other tables in this package use
     * String book ids.
     */
    private Integer BookId;
    private String ChapterName;
    /**
     * One string for all image ids; its format is not defined by this class.
     */
    private String ImgIds;
    private String ChapterImgs;
    public CaricatureReadTable(Long id, String chapterId, Integer bookId, String chapterName, String imgIds, String chapterImgs) {
        this.id = id;
        this.ChapterId = chapterId;
        this.BookId = bookId;
        this.ChapterName = chapterName;
        this.ImgIds = imgIds;
        this.ChapterImgs = chapterImgs;
    }
    /**
     * Leaves every field null.
     */
    public CaricatureReadTable() { }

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

    public Integer getBookId() {
        return BookId;
    }
    public void setBookId(Integer bookId) {
        BookId = bookId;
    }

    public String getChapterName() {
        return ChapterName;
    }
    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getImgIds() {
        return ImgIds;
    }
    public void setImgIds(String imgIds) {
        ImgIds = imgIds;
    }

    public String getChapterImgs() {
        return ChapterImgs;
    }
    public void setChapterImgs(String chapterImgs) {
        ChapterImgs = chapterImgs;
    }
}
