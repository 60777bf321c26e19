/*
 * Carries the content of one chapter: its id, title, body text, type, note, the images inserted
 * into it and a list of section ids. Both lists are held by reference exactly as handed to the
 * setters. They stay null until set, and later changes to the caller's lists show through the
 * getters.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class ChapterContentEntity extends BaseEntity {

    private String ChapterId;
    private String Title;
    private String Content;
    private String Type;
    private String Note;
    /**
     * Images inserted into this chapter, each an InsertImageEntity with its own resource id,
     * source and title.
     */
    private List<InsertImageEntity> imgs;
    private List<String> sectionIds;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public List<InsertImageEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<InsertImageEntity> imgs) {
        this.imgs = imgs;
    }

    public List<String> getSectionIds() {
        return sectionIds;
    }

    public void setSectionIds(List<String> sectionIds) {
        this.sectionIds = sectionIds;
    }
}
