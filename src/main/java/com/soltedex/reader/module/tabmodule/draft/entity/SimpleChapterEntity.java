/*
 * Holds a short record of one chapter: its id, title, status, draft and edit flags, word total,
 * volume id, planned publish time and type. It carries the chapter fields that the full
 * constructor of AuthorAllChapterEntity takes, with Title in place of ChapterName and no
 * ChapterNo.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class SimpleChapterEntity extends BaseEntity {

    private String ChapterId;
    private String Title;
    private String Status;
    /**
     * IsDraft, IsEdit and IsEditPass are ints and read 0 when never set; the explicit 0 on the
     * last two matches that default.
     */
    private int IsDraft;
    /**
     * TotalWords is text, so word totals must be parsed before they can be added.
     */
    private String TotalWords;
    private String VolumeId;
    private String WillPublishTime;
    private int IsEdit          =0;
    private int IsEditPass      =0;
    private String Type;

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String ChapterId) {
        this.ChapterId = ChapterId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getIsDraft() {
        return IsDraft;
    }

    public void setIsDraft(int IsDraft) {
        this.IsDraft = IsDraft;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String TotalWords) {
        this.TotalWords = TotalWords;
    }

    public String getVolumeId() {
        return VolumeId;
    }

    public void setVolumeId(String VolumeId) {
        this.VolumeId = VolumeId;
    }

    public String getWillPublishTime() {
        return WillPublishTime;
    }

    public void setWillPublishTime(String WillPublishTime) {
        this.WillPublishTime = WillPublishTime;
    }

    public int getIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(int IsEdit) {
        this.IsEdit = IsEdit;
    }

    public int getIsEditPass() {
        return IsEditPass;
    }

    public void setIsEditPass(int IsEditPass) {
        this.IsEditPass = IsEditPass;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
