/*
 * Plain bean for one row of a book's chapter list: volume, chapter number and title, VIP flag, and
 * the buy and review status codes. The boxed Integer and Long fields stay null until set, unlike
 * primitives, so callers must null-check ChapterNo, IsBuy and IsEditPass before unboxing them. It
 * has no behavior beyond accessors and a short toString.
 */
package com.soltedex.reader.module.db.table;

public class ChapterListTable {
    private Long id;
    private String VolumeId;
    private String VolumeTitle;
    private String ChapterId;
    private Integer ChapterNo;
    private String ChapterTitle;
    /**
     * A String rather than a boolean, so VIP checks must compare against the text callers store.
     */
    private String IsVip;
    private String BookId;
    private Long updateTime;
    private Integer IsBuy ;//1:已购买 0:未购买
    /**
     * Both 1 and 5 mean rejected, and both 2 and 6 mean returned for revision, so a check for
     * either state must test both codes.
     */
    private Integer IsEditPass;//审核状态：
    // 0:待审核、1:拒绝、2:返修 4:发布成功 3:上架审核
    // 5:拒绝 6：返修 7：上架成功 8:已下架（短篇） 9:重新上传成功（待审核）返修章节
    public ChapterListTable() {
    }

    /**
     * Takes every field in declaration order; no argument is validated, so nulls pass straight
     * through.
     */
    public ChapterListTable(Long id, String volumeId, String volumeTitle, String chapterId, Integer chapterNo, String chapterTitle, String isVip, String bookId, Long updateTime, Integer isBuy, Integer isEditPass) {
        this.id = id;
        VolumeId = volumeId;
        VolumeTitle = volumeTitle;
        ChapterId = chapterId;
        ChapterNo = chapterNo;
        ChapterTitle = chapterTitle;
        IsVip = isVip;
        BookId = bookId;
        this.updateTime = updateTime;
        IsBuy = isBuy;
        IsEditPass = isEditPass;
    }

    @Override
    public String toString() {
        // Prints only ChapterId, ChapterNo and BookId; titles, volume data and status codes are
        // left out.
        return "ChapterListTable{" +
                "ChapterId='" + ChapterId + '\'' +
                ", ChapterNo=" + ChapterNo +
                ", BookId='" + BookId + '\'' +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVolumeId() {
        return this.VolumeId;
    }

    public void setVolumeId(String VolumeId) {
        this.VolumeId = VolumeId;
    }

    public String getVolumeTitle() {
        return this.VolumeTitle;
    }

    public void setVolumeTitle(String VolumeTitle) {
        this.VolumeTitle = VolumeTitle;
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

    public String getChapterTitle() {
        return this.ChapterTitle;
    }

    public void setChapterTitle(String ChapterTitle) {
        this.ChapterTitle = ChapterTitle;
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

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsBuy() {
        return this.IsBuy;
    }

    public void setIsBuy(Integer IsBuy) {
        this.IsBuy = IsBuy;
    }

    public Integer getIsEditPass() {
        return this.IsEditPass;
    }

    public void setIsEditPass(Integer IsEditPass) {
        this.IsEditPass = IsEditPass;
    }

}
