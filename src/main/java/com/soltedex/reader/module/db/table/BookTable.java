/*
 * Holds a book's catalogue details: its id, name and class, the author's id, name and avatar, a
 * note, the chapter total, cover URL, series status and type. Every detail is a String, including
 * the chapter total. Nothing is parsed or checked; values pass unchanged between the all-fields
 * constructor, the setters, the getters and toString.
 */
package com.soltedex.reader.module.db.table;

public class BookTable {
    /**
     * Nullable key; null until the row has an id.
     */
    private Long id;
    /**
     * Returned exactly as stored; unlike BookShelfTable.getBookId, no "comic" or "audio" marker is
     * stripped.
     */
    private String BookId;
    private String BookName;
    private String BookClass;
    private String AuthorId;
    private String AuthorName;
    private String AuthorAvatar;
    private String Note;
    /**
     * A String here while BookShelfTable keeps TotalChapters as an Integer, so copying between
     * them needs parsing, e.g. "12" to 12; a value such as "abc" cannot be converted.
     */
    private String TotalChapters;
    private String CoverUrl;
    /**
     * Stored as text; this class attaches no meaning to its values.
     */
    private String SeriesStatus;
    private String BookType;
    public BookTable(Long id, String bookId, String bookName, String bookClass, String authorId, String authorName, String authorAvatar, String note, String totalChapters, String coverUrl, String seriesStatus, String bookType) {
        this.id = id;
        this.BookId = bookId;
        this.BookName = bookName;
        this.BookClass = bookClass;
        this.AuthorId = authorId;
        this.AuthorName = authorName;
        this.AuthorAvatar = authorAvatar;
        this.Note = note;
        this.TotalChapters = totalChapters;
        this.CoverUrl = coverUrl;
        this.SeriesStatus = seriesStatus;
        this.BookType = bookType;
    }
    /**
     * Leaves every field null.
     */
    public BookTable() { }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return BookId;
    }
    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }
    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getAuthorId() {
        return AuthorId;
    }
    public void setAuthorId(String authorId) {
        AuthorId = authorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }
    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getAuthorAvatar() {
        return AuthorAvatar;
    }
    public void setAuthorAvatar(String authorAvatar) {
        AuthorAvatar = authorAvatar;
    }

    public String getNote() {
        return Note;
    }
    public void setNote(String note) {
        Note = note;
    }

    public String getTotalChapters() {
        return TotalChapters;
    }
    public void setTotalChapters(String totalChapters) {
        TotalChapters = totalChapters;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }
    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public String getSeriesStatus() {
        return SeriesStatus;
    }
    public void setSeriesStatus(String seriesStatus) {
        SeriesStatus = seriesStatus;
    }

    public String getBookType() {
        return BookType;
    }
    public void setBookType(String bookType) {
        BookType = bookType;
    }

    public String getBookClass() {
        return BookClass;
    }
    public void setBookClass(String bookClass) {
        BookClass = bookClass;
    }

    @Override
    public String toString() {
        // Every field is printed: the id unquoted and the rest in single quotes. A null field
        // prints as the text null, e.g. BookName='null' when no name was set.
        return "BookTable{" +
                "id=" + id +
                ", BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookClass='" + BookClass + '\'' +
                ", AuthorId='" + AuthorId + '\'' +
                ", AuthorName='" + AuthorName + '\'' +
                ", AuthorAvatar='" + AuthorAvatar + '\'' +
                ", Note='" + Note + '\'' +
                ", TotalChapters='" + TotalChapters + '\'' +
                ", CoverUrl='" + CoverUrl + '\'' +
                ", SeriesStatus='" + SeriesStatus + '\'' +
                ", BookType='" + BookType + '\'' +
                '}';
    }
}
