/*
 * Holds one syllabus record for a book: its own id, the book id, creation time, title, content and
 * status, all as strings.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class SyllabusEntity extends BaseEntity {

    private String SyllabusId;
    /**
     * BookId links the record to a book by value only; nothing here checks that the book exists.
     */
    private String BookId;
    private String CreateTime;
    private String Title;
    private String Content;
    /**
     * Status is a string, and no check is made on its value.
     */
    private String Status;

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

    public String getSyllabusId() {
        return SyllabusId;
    }

    public void setSyllabusId(String SyllabusId) {
        this.SyllabusId = SyllabusId;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
