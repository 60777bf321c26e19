/*
 * Deprecated xUtils-mapped table of chapter metadata and reading state, with chapterId as the
 * non-null primary key. Equality and hashing look only at chapterId and volumeId. Two instances
 * that differ in book, names or read state therefore compare equal and collapse into one entry in
 * hash-based sets.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ChapterTable")
@Deprecated
public class ChapterTable extends BaseTable {

    private static final long serialVersionUID = 1L;

    /**
     * 未读状态
     */
    public static final int READ_STATE_UNREAD = 0;

    /**
     * 已阅读
     */
    public static final int READ_STATE_READED = 1;

    /**
     * 阅读中
     */
    public static final int READ_STATE_READING = 2;


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same two fields that equals compares, which keeps the two consistent; a null
        // id adds 0, so with both ids null the result is 31*(31*1+0)+0 = 961.
        result = prime * result + ((chapterId == null) ? 0 : chapterId.hashCode());
        result = prime * result + ((volumeId == null) ? 0 : volumeId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a ChapterTable, even
        // when the ids match.
        if (getClass() != obj.getClass())
            return false;
        ChapterTable other = (ChapterTable) obj;
        // Null-safe comparison: two null volumeIds count as equal, and so do two null chapterIds.
        if ((volumeId == null ? other.volumeId == null : volumeId.equals(other.volumeId))
                && (chapterId == null ? other.chapterId == null : chapterId.equals(other.chapterId))) {
            return true;
        }
        return false;
    }

    @Column(column = "chapterId")
    @Id
    @NotNull
    public String chapterId;

    @Column(column = "bookId")
    public String bookId;

    @Column(column = "volumeId")
    public String volumeId;

    @Column(column = "bookName")
    public String bookName;

    @Column(column = "volumeName")
    public String volumeName;

    @Column(column = "chapterName")
    public String chapterName;

    @Column(column = "chapterNo")
    public int chapterNo;

    @Column(column = "isNewUpdate")
    public boolean isNewUpdate;

    @Column(column = "lastModifyTime")
    public String lastModifyTime;

    @Column(column = "isRead")
    public boolean isRead;

    /**
     * A boolean column here, unlike the String IsVip in ChapterListTable.
     */
    @Column(column = "IsVip")
    public boolean IsVip;

    /**
     * Holds one of READ_STATE_UNREAD (0), READ_STATE_READED (1) or READ_STATE_READING (2); isRead
     * is a separate column, and nothing in this class keeps the two in step.
     */
    @Column(column = "readState")
    public int readState;

    @Override
    public String toString() {
        return "ChapterTable{" +
                "chapterId='" + chapterId + '\'' +
                ", bookId='" + bookId + '\'' +
                ", volumeId='" + volumeId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", volumeName='" + volumeName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterNo=" + chapterNo +
                ", isNewUpdate=" + isNewUpdate +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", isRead=" + isRead +
                ", IsVip=" + IsVip +
                ", readState=" + readState +
                '}';
    }

}
