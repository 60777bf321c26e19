/*
 * Holds one row of an author's chapter list, which is either a volume header or a chapter inside a
 * volume, as marked by isVolume. The four-argument constructor fills only the volume fields,
 * leaving the chapter strings null and the int flags at 0. The fourteen-argument constructor fills
 * both groups. Chapter counts, word totals and publish times are kept as strings and never parsed
 * here, so callers must convert them themselves.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * No no-argument constructor is declared, so every instance is built through one of the two
 * constructors below.
 */
public class AuthorAllChapterEntity extends BaseEntity {

    private String      TotalChapters;
    private String      VolumeId;
    private String      VolumeName;
    /**
     * Separates volume rows from chapter rows; nothing here checks that the chapter fields agree
     * with it.
     */
    private boolean     isVolume;

    private String      ChapterId;
    private String      ChapterNo;
    private String      ChapterName;
    private String      TotalWords;
    private int         IsDraft;
    /**
     * The explicit 0 equals the int default, so a volume row built with the short constructor
     * reports 0 for IsEdit and IsEditPass, just as it does for IsDraft.
     */
    private int         IsEdit          =0;
    private String      Status;
    private String      WillPublishTime;
    private int         IsEditPass     =0;
    private String      Type;

    /**
     * Builds a volume row: ChapterId, ChapterNo, ChapterName, TotalWords, Status, WillPublishTime
     * and Type stay null, so code reading a volume row must not assume they are set.
     */
    public AuthorAllChapterEntity(String TotalChapters,String VolumeId,String VolumeName,boolean isVolume){
        this.TotalChapters = TotalChapters;
        this.VolumeId = VolumeId;
        this.VolumeName = VolumeName;
        this.isVolume = isVolume;
    }

    /**
     * Builds a chapter row that also carries its volume's fields. Field initializers run before
     * this body, so the IsEdit and IsEditPass values passed in replace the 0 defaults.
     */
    public AuthorAllChapterEntity(String TotalChapters,String VolumeId,String VolumeName,boolean isVolume,
                                  String ChapterId,String ChapterNo,String ChapterName,String TotalWords,int IsDraft,
                                  int IsEdit,String Status,String WillPublishTime,int IsEditPass,String Type) {
        this.TotalChapters = TotalChapters;
        this.VolumeId = VolumeId;
        this.VolumeName = VolumeName;
        this.isVolume = isVolume;

        this.ChapterId = ChapterId;
        this.ChapterNo = ChapterNo;
        this.ChapterName = ChapterName;
        this.TotalWords = TotalWords;
        this.IsDraft = IsDraft;
        this.IsEdit = IsEdit;
        this.Status = Status;
        this.WillPublishTime = WillPublishTime;
        this.IsEditPass = IsEditPass;
        this.Type = Type;
    }

    public String getTotalChapters() {
        return TotalChapters;
    }

    public void setTotalChapters(String TotalChapters) {
        this.TotalChapters = TotalChapters;
    }

    public String getVolumeId() {
        return VolumeId;
    }

    public void setVolumeId(String VolumeId) {
        this.VolumeId = VolumeId;
    }

    public String getVolumeName() {
        return VolumeName;
    }

    public void setVolumeName(String VolumeName) {
        this.VolumeName = VolumeName;
    }

    /**
     * The boolean getter is named isVolume and the setter setVolume, so under JavaBeans naming the
     * property is called volume, not isVolume.
     */
    public boolean isVolume() {
        return isVolume;
    }

    public void setVolume(boolean volume) {
        isVolume = volume;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String ChapterId) {
        this.ChapterId = ChapterId;
    }

    public String getChapterNo() {
        return ChapterNo;
    }

    public void setChapterNo(String ChapterNo) {
        this.ChapterNo = ChapterNo;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String ChapterName) {
        this.ChapterName = ChapterName;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String TotalWords) {
        this.TotalWords = TotalWords;
    }

    public int getIsDraft() {
        return IsDraft;
    }

    public void setIsDraft(int IsDraft) {
        this.IsDraft = IsDraft;
    }

    public int getIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(int IsEdit) {
        this.IsEdit = IsEdit;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getWillPublishTime() {
        return WillPublishTime;
    }

    public void setWillPublishTime(String WillPublishTime) {
        this.WillPublishTime = WillPublishTime;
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
