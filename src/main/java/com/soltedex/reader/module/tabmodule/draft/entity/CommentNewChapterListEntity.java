/*
 * Groups a list of chapter id strings under a single volume id.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class CommentNewChapterListEntity extends BaseEntity {

    private String VolumeId;
    private List<String> ChapterList;

    /**
     * Stores the given list itself, not a copy, so changes the caller later makes to mChapterList
     * show through getChapterList; a null list stays null.
     */
    public CommentNewChapterListEntity(String mVolumeId, List<String> mChapterList) {
        this.VolumeId = mVolumeId;
        this.ChapterList = mChapterList;
    }

    public String getVolumeId() {
        return VolumeId;
    }

    public void setVolumeId(String VolumeId) {
        this.VolumeId = VolumeId;
    }

    public List<String> getChapterList() {
        return ChapterList;
    }

    public void setChapterList(List<String> ChapterList) {
        this.ChapterList = ChapterList;
    }
}
