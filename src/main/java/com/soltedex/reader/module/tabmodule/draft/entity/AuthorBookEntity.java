/*
 * Holds one entry of an author's book list: the book's identity, cover, status text, creation
 * time, assigned editor details and an unread value. Only LeaveNum is numeric. Every other value,
 * including CreateTime and ZEditorUnRead, is stored and returned as the given text, with no
 * parsing or validation.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class AuthorBookEntity extends BaseEntity {

    private String BookId;
    private String BookName;
    private String BookCover;
    private String Status;
    private String SeriesStatus;
    private String StatusName;
    private String CreateTime;
    /**
     * Editor id, avatar and name are separate strings; nothing ties them together, so each must be
     * set on its own.
     */
    private String ZEditorId;
    private String ZEditorAvatar;
    private String ZEditorName;
    /**
     * This field shares its name with the ZEditorUnRead field of AuthorBookDetailEntity and is
     * likewise a string, so a count must be parsed by the caller.
     */
    private String ZEditorUnRead;
    /**
     * As a primitive int, LeaveNum reads 0 when never set, whereas the string fields read null.
     */
    private int LeaveNum;

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getSeriesStatus() {
        return SeriesStatus;
    }

    public void setSeriesStatus(String SeriesStatus) {
        this.SeriesStatus = SeriesStatus;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getZEditorId() {
        return ZEditorId;
    }

    public void setZEditorId(String ZEditorId) {
        this.ZEditorId = ZEditorId;
    }

    public String getZEditorAvatar() {
        return ZEditorAvatar;
    }

    public void setZEditorAvatar(String ZEditorAvatar) {
        this.ZEditorAvatar = ZEditorAvatar;
    }

    public String getZEditorName() {
        return ZEditorName;
    }

    public void setZEditorName(String ZEditorName) {
        this.ZEditorName = ZEditorName;
    }

    public String getZEditorUnRead() {
        return ZEditorUnRead;
    }

    public void setZEditorUnRead(String ZEditorUnRead) {
        this.ZEditorUnRead = ZEditorUnRead;
    }

    public int getLeaveNum() {
        return LeaveNum;
    }

    public void setLeaveNum(int LeaveNum) {
        this.LeaveNum = LeaveNum;
    }
}
