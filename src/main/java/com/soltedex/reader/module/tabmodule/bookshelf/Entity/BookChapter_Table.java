/*
 * Maps one chapter row of the BookChapter_Table table through xUtils column annotations, with
 * every id, title and flag kept as a string. Equality and hashing depend only on the VolumeId and
 * ChapterId pair, so rows with the same pair but different titles or status count as the same
 * chapter in sets and maps.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "BookChapter_Table")
public class BookChapter_Table extends DbEntityBase
{
    @Column(column = "BookId")
    public String BookId;

    @Column(column = "Title")
    public String Title;

    @Column(column = "status")
    public String status;

    @Column(column = "VolumeName")
    public String VolumeName;

    @Column(column = "ChapterNo")
    public String ChapterNo;

    @Column(column = "VolumeId")
    public String VolumeId;

    @Column(column = "ChapterId")
    public String ChapterId;

    @Column(column = "isNewupdate")
    public String isNewupdate;
    private static final long serialVersionUID = 1L;
    
    public String LastModifyTime;

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The same two fields as equals feed the 31-multiplier hash, and a null id adds 0; with
        // both ids null the result is 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + ((ChapterId == null) ? 0 : ChapterId.hashCode());
        result = prime * result + ((VolumeId == null) ? 0 : VolumeId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BookChapter_Table other = (BookChapter_Table) obj;
        // A null id matches only another null id, and a difference in either id makes the objects
        // unequal, which keeps equals consistent with hashCode.
        if ((this.VolumeId == null ? other.VolumeId != null : !this.VolumeId.equals(other.VolumeId))
                || (this.ChapterId == null ? other.ChapterId != null : !this.ChapterId.equals(other.ChapterId))) {
            return false;
        }
        return true;
    }

}
