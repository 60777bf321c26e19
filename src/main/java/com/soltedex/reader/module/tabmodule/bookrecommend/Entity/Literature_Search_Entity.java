/*
 * Holds one book row of the search page: id, name, cover, a mobile note, author and score. Every
 * value is a String behind a plain getter and setter. Unlike most entities in this package, it
 * does not extend BaseEntity.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

/**--------------------------------------------------------------------------
 * Description :  搜索页面中书籍列表项的对象实体
 *--------------------------------------------------------------------------*/

public class Literature_Search_Entity {

    /**
     * The id is kept as a String, so callers that need a number must parse it themselves.
     */
    private String BookId;
    private String BookName;
    private String BookCover;
    /**
     * The setter stores the note as given, with no trimming or length limit.
     */
    private String NoteForMobile;
    private String AuthorName;
    /**
     * The score is stored as text, and no getter here parses or formats it; a null score reads
     * back as null.
     */
    private String BookScore;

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

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String bookCover) {
        BookCover = bookCover;
    }

    public String getNoteForMobile() {
        return NoteForMobile;
    }

    public void setNoteForMobile(String noteForMobile) {
        NoteForMobile = noteForMobile;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getBookScore() {
        return BookScore;
    }

    public void setBookScore(String bookScore) {
        BookScore = bookScore;
    }
}
