/*
 * Pairs a volume id and title with a chapter count kept as a string; unlike most classes here, it
 * does not extend BaseEntity.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

public class BookVolumeEntity {

    private String VolumeId;
    private String Title;
    private String TotalChapters;

    /**
     * TotalChapters starts as "0". For example, new BookVolumeEntity("v1", "Part
     * one").getTotalChapters() returns "0" until setTotalChapters replaces it.
     */
    public BookVolumeEntity(String aVolumeId,String aTitle){
        TotalChapters = "0";
       this.VolumeId = aVolumeId;
        this.Title = aTitle;
    }

    public String getVolumeId() {
        return VolumeId;
    }

    public void setVolumeId(String VolumeId) {
       this.VolumeId = VolumeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTotalChapters() {
        return TotalChapters;
    }

    public void setTotalChapters(String mTotalChapters) {
        this.TotalChapters = mTotalChapters;
    }
}
