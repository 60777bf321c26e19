/*
 * Records how far playback of one audio chapter has reached for a given user and book, as a plain
 * bean with a nullable key and an int play time. Nothing here validates or converts values.
 */
package com.soltedex.reader.module.db.table;

public class AudioBookPlayTimeTable
{
    private Long id;
    private String ChapterId;
    private String BookId;
    private String UserId;
    /**
     * Primitive int, so it reads 0 rather than null after the no-arg constructor; this class does
     * not fix its unit.
     */
    private int PlayTime;

    public AudioBookPlayTimeTable(Long id, String chapterId, String bookId, String userId, int playTime) {
        this.id = id;
        this.ChapterId = chapterId;
        this.BookId = bookId;
        this.UserId = userId;
        this.PlayTime = playTime;
    }
    public AudioBookPlayTimeTable() { }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterId() {
        return ChapterId;
    }
    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getBookId() {
        return BookId;
    }
    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public int getPlayTime() {
        return PlayTime;
    }
    public void setPlayTime(int playTime) {
        PlayTime = playTime;
    }

    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
}
