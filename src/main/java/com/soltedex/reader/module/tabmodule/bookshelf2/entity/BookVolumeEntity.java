/*
 * Holds one volume of a book's table of contents: an id, a name and the chapters in that volume.
 * Each ChapterBean carries one chapter's id, title, modify time, sequence number and VIP,
 * new-update and read flags, matching the sample JSON shown in the comments.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class BookVolumeEntity extends BaseEntity {

    /**
     * VolumeId : 55249
     * VolumeName : 第一卷
     * ChapterList : [{"ChapterId":"1504387","ChapterName":"第1章  前世","LastModifyTime":"2017-06-15 11:28:13","ChapterNo":1,"IsVip":false,"IsNewupdate":false,"IsRead":false}]
     */

    public String VolumeId;
    public String VolumeName;
    /**
     * Filled from the JSON array; it may be null if the server omits it.
     */
    public List<ChapterBean> ChapterList;

    /**
     * Static, so it can be built without an enclosing volume instance.
     */
    public static class ChapterBean extends BaseEntity {
        /**
         * ChapterId : 1504387
         * ChapterName : 第1章  前世
         * LastModifyTime : 2017-06-15 11:28:13
         * ChapterNo : 1
         * IsVip : false
         * IsNewupdate : false
         * IsRead : false
         */
        public String ChapterId;
        public String ChapterName;
        public String LastModifyTime;
        /**
         * A numeric sequence number, unlike ChapterId, which is kept as a string.
         */
        public int ChapterNo;
        public boolean IsVip;
        public boolean IsNewupdate;
        public boolean IsRead;

    }
}
