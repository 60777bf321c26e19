/*
 * Represents one book on the shelf with its display data, its last-read chapter and time, its
 * newest chapter and update time, and its pinning and VIP fields. Comic and audio books share this
 * type by prefixing the stored BookId with "comic" or "audio". getBookId returns the id with that
 * marker removed. getComicId and getAudioBookId return the raw stored value, and setComicId and
 * setAudioBookId add the marker. isShowNew compares the two time fields.
 */
package com.soltedex.reader.module.db.table;

public class BookShelfTable {
    // 漫画类型
    public static final String ComicString = "comic";
    // 有声类型
    public static final String AudioString = "audio";

    private Long id;
    private String BookId;
    private String BookName;
    private String BookCover;
    private String BookClass;
    private String NewChapterName;
    /**
     * Compared with lastReadTime in isShowNew, where null or 0 makes the answer false once the
     * book has been read.
     */
    private Long LastUpdateTime;
    private String lastReadId;
    /**
     * Null or 0 makes isShowNew return true whatever the update time is.
     */
    private Long lastReadTime;
    private String lastReadChapter;
    private boolean isTopKeep;
    private String AuthorName;
    private String IsVip;
    private Integer TotalChapters;
    private String BookType;

    /**
     * Primitive int, so it is 0 when not set; it is kept apart from the String IsVip.
     */
    private int VipType;
    public int getVipType() {
        return VipType;
    }

    public void setVipType(int vipType) {
        VipType = vipType;
    }

    public BookShelfTable() {
        super();
    }

    public BookShelfTable(Long id, String bookId, String bookName, String bookCover, String bookClass, String newChapterName, Long lastUpdateTime, String lastReadId, Long lastReadTime, String lastReadChapter, boolean isTopKeep, String authorName, String isVip, Integer totalChapters, String bookType, int vipType) {
        this.id = id;
        this.BookId = bookId;
        this.BookName = bookName;
        this.BookCover = bookCover;
        this.BookClass = bookClass;
        this.NewChapterName = newChapterName;
        this.LastUpdateTime = lastUpdateTime;
        this.lastReadId = lastReadId;
        this.lastReadTime = lastReadTime;
        this.lastReadChapter = lastReadChapter;
        this.isTopKeep = isTopKeep;
        this.AuthorName = authorName;
        this.IsVip = isVip;
        this.TotalChapters = totalChapters;
        this.BookType = bookType;
        this.VipType = vipType;
    }

//    初次阅读时显示；非初次阅读时仅在 updateTime > lastRead 时显示
    public boolean isShowNew(){
        // Examples: lastReadTime 0 gives true; lastReadTime 500 with LastUpdateTime 0 gives false;
        // 500 with 800 gives true; 500 with 500 gives false, because the test is strict.
        if(lastReadTime==null || lastReadTime==0){
            return true;
        }
        if(LastUpdateTime==null || LastUpdateTime==0){
            return false;
        }
        try{
            return LastUpdateTime>lastReadTime;
        }catch (Exception ex){
            return false;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        // The checks run in this order, so an id holding both markers loses only "comic":
        // "comicaudio5" gives "audio5". replace removes every occurrence, not just a leading one,
        // so "comic12comic" gives "12". A null BookId throws NullPointerException here.
        if(BookId.contains("comic")) {
            return BookId.replace("comic", "");
        }else if(BookId.contains("audio")) {
            return BookId.replace("audio", "");
        }else{
            return BookId;
        }
    }

    public String getComicId(){
        return BookId;
    }
    public void setComicId(){
        // Tests the stripped id. A stored "comic7" strips to "7", passes the test and is rewritten
        // to the same "comic7". A plain "7" becomes "comic7". A stored "audio7" also strips to "7"
        // and becomes "comic7", which changes the book's type.
        if(!getBookId().contains("comic")){
            setBookId("comic" + getBookId());
        }
    }
    public String getAudioBookId(){
        return BookId;
    }
    public void setAudioBookId(){
        // Works like setComicId: "comic7" strips to "7" and becomes "audio7", and an existing
        // "audio7" is rewritten unchanged.
        if(!getBookId().contains("audio")){
            setBookId("audio" + getBookId());
        }
    }
    /**
     * Stores the value as given; no marker is added or removed.
     */
    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        this.BookName = bookName;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String bookCover) {
        this.BookCover = bookCover;
    }

    public String getBookClass() {
        return BookClass;
    }

    public void setBookClass(String bookClass) {
        this.BookClass = bookClass;
    }

    public String getNewChapterName() {
        return NewChapterName;
    }

    public void setNewChapterName(String newChapterName) {
        this.NewChapterName = newChapterName;
    }

    public Long getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.LastUpdateTime = lastUpdateTime;
    }

    public String getLastReadId() {
        return lastReadId;
    }

    public void setLastReadId(String lastReadId) {
        this.lastReadId = lastReadId;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastReadChapter() {
        return lastReadChapter;
    }

    public void setLastReadChapter(String lastReadChapter) {
        this.lastReadChapter = lastReadChapter;
    }

    public boolean getIsTopKeep() {
        return isTopKeep;
    }

    public void setIsTopKeep(boolean isTopKeep) {
        this.isTopKeep = isTopKeep;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        this.AuthorName = authorName;
    }

    public String getIsVip() {
        return IsVip;
    }

    public void setIsVip(String isVip) {
        this.IsVip = isVip;
    }

    public Integer getTotalChapters() {
        return TotalChapters;
    }

    public void setTotalChapters(Integer totalChapters) {
        this.TotalChapters = totalChapters;
    }

    public String getBookType() {
        return BookType;
    }

    public void setBookType(String bookType) {
        this.BookType = bookType;
    }
}
