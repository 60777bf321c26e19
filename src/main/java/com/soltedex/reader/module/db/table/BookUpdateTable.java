/*
 * Stores, per book, the chapter update time reported by the server next to the one recorded
 * locally. Both are primitive longs, so they read 0 rather than null when unset. Comparing them is
 * left to the code that reads them.
 */
package com.soltedex.reader.module.db.table;

public class BookUpdateTable
{
    private Long id;
    private String BookId;
    private long ServerChapterUpdateTime;
    private long LocalChapterUpdateTime;
    public BookUpdateTable(Long id, String bookId, long serverChapterUpdateTime, long localChapterUpdateTime) {
        this.id = id;
        this.BookId = bookId;
        this.ServerChapterUpdateTime = serverChapterUpdateTime;
        this.LocalChapterUpdateTime = localChapterUpdateTime;
    }
    /**
     * Leaves id and BookId null and both times 0.
     */
    public BookUpdateTable() { }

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

    public long getServerChapterUpdateTime() {
        return ServerChapterUpdateTime;
    }
    public void setServerChapterUpdateTime(long serverChapterUpdateTime) {
        ServerChapterUpdateTime = serverChapterUpdateTime;
    }

    public long getLocalChapterUpdateTime() {
        return LocalChapterUpdateTime;
    }
    public void setLocalChapterUpdateTime(long localChapterUpdateTime) {
        LocalChapterUpdateTime = localChapterUpdateTime;
    }
}
