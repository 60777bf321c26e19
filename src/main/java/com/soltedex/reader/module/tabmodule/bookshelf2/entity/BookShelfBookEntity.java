/*
 * Describes one book on the user's bookshelf, as received from the server and as saved in a local
 * xUtils database table. Fields with @Column map to named columns, and BookId is the primary key.
 * The other fields hold server data such as author, description and counts. The one piece of
 * logic, isShowNew, compares the last read time with the last update time to decide whether the
 * book gets a "new" tag.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.entity;

import android.text.TextUtils;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "BookShelfBookEntity")
public class BookShelfBookEntity extends BaseEntity {

    /**
     * These three values are the codes VipType uses, per its comment.
     */
    public static final int BOOK_TYPE_LONG = 1;//长篇
    public static final int BOOK_TYPE_SHORT = 3;//短篇
    public static final int BOOK_TYPE_COMIC = 5;//漫画


    @Column(column = "bookId")
    @Id
    public String BookId;                                                          //小说ID
    @Column(column = "bookName")
    public String BookName;                                                           //小说名称
    @Column(column = "bookCover")
    public String BookCover;                                                          //小说封面
    public String BookClass;                                                          //小说类别
    @Column(column = "chapterNumber")
    public int ChapterNumber;                                                       //更新至第几章
    @Column(column = "newestChapterName")
    public String NewestChapterName;                                              //最新章节名称
    public int TotalChapters;                                                       //总章节
    public String BookType;                                                           //小说类型
    public String BookDescription;                                                          //小说简述
    public String AuthorName;                                                         //作者
    public String IsVip;                                                              //VIP小说 1是vip  0不是vip
    public String NewChapterName;                                                     //新的章节名
    public String LastUpdateTime;                                                      //最后更新时间
    @Column(column = "lastReadId")
    public String lastReadId;                                                        //本地  阅读过的最新章节id
    @Column(column = "lastReadTime")
    public String lastReadTime;//上次阅读时间
    public String lastReadChapter;// 上次阅读最新章
    public String Recommend;                                                          // 推荐值 2：推荐
    public String Top;    //置顶 2 的时候进行置顶首页大家都看中推荐出来

    @Column(column = "bookIsEunuch")
    public boolean bookIsEunuch;                      // 是否是太监  true 是   false 不是
    /**
     * Holds one of BOOK_TYPE_LONG, BOOK_TYPE_SHORT or BOOK_TYPE_COMIC.
     */
    public int VipType; // 1： 长篇； 3：短篇；5：漫画
    /**
     * 1 完结
     * 2 连载中
     * 3 暂停
     */
    @Column(column = "bookState")
    public int bookState;
    @Column(column = "isReadFlag")
    public boolean isReadFlag=false;//是否阅读过
    @Column(column = "unReadChapterNum")
    public int unReadChapterNum;//本地  未读章节数目
    //是否最近更新
    @Column(column = "isRecentUpdate")
    public boolean isRecentUpdate;
    /**
     * Persisted as a raw long; nothing in this class reads or sets it.
     */
    @Column(column = "updateTime")
    public long updateTime;
    public String NowBookClassName;
    public String TotalPV;//总阅读量
    public String FavoriteNum;//收藏数量

    /**
     * Prints only a subset of fields; counts, flags and state such as ChapterNumber, bookState or
     * unReadChapterNum are left out.
     */
    @Override
    public String toString() {
        return "BookShelfBookEntity{" +
                "BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookCover='" + BookCover + '\'' +
                ", BookClass='" + BookClass + '\'' +
                ", NewChapterName='" + NewChapterName + '\'' +
                ", LastUpdateTime=" + LastUpdateTime +
                ", lastReadId='" + lastReadId + '\'' +
                ", lastReadTime=" + lastReadTime +
                ", lastReadChapter='" + lastReadChapter + '\'' +
                ", Top='" + Top + '\'' +
                ", AuthorName='" + AuthorName + '\'' +
                ", BookDescription='" + BookDescription + '\'' +
                '}';
    }

    /**
     * 是否显示最新标签
     *
     * @return true显示   false不显示
     */
    public boolean isShowNew() {
        // With no read time stored, the book counts as never opened, so the tag is shown whatever
        // the update time is.
        if (TextUtils.isEmpty(lastReadTime)) {
            return true;
        }
        // With a read time but no update time there is nothing to compare, so no tag is shown.
        if (TextUtils.isEmpty(LastUpdateTime)) {
            return false;
        }
        try {
            // Both times must be plain numeric strings, since each is parsed with Long.valueOf.
            long localTime = Long.valueOf(lastReadTime);
            long netTime = Long.valueOf(LastUpdateTime);
            // The update must be strictly later than the read: read "1000" and update "1500" gives
            // true, while both "1500" gives false.
            if (netTime > localTime) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A value that does not parse as a long, such as a formatted date string, lands here
            // and hides the tag rather than crashing the shelf.
            return false;
        }
    }
}
