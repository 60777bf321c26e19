package com.soltedex.reader.module.tabmodule.bookshelf2.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class UserBooklistEntity extends BaseEntity {

    /**
     * Type below is a String (sample "Origin"), so these int codes do not map onto it directly.
     */
    public static final int BOOKLIST_TYPE_MINE = 1;//我创建  我收藏
    public static final int BOOKLIST_TYPE_COLLECT = 2;
    public static final int BOOKLIST_TYPE_RECOMMEND = 3;//推荐

    /**
     * BookListId : 1
     * ListName : sf
     * UserId :
     * CreateTime : 2018-01-17T17:17:39+08:00
     * FavNum : 0
     * Describe : safasf
     * Cover :
     * CoverUrl : /Images/DefaultImg
     * LastModifyTime : 2018-01-17T17:17:39+08:00
     * BookCount : 5
     * Type : Origin
     * UserNickName :
     * LastFavTime : 2018-01-17T17:17:09+08:00
     * LastReplyTime : 0001-01-01T00:00:00+08:00
     * NumUp : 0
     */

    public String BookListId;
    public String ListName;
    public String UserId;
    public String CreateTime;
    public String FavNum;
    public String Describe;
    public String Cover;
    public String CoverUrl;
    public String LastModifyTime;
    /**
     * BookCount is the only numeric count. FavNum and NumUp are Strings and need parsing before
     * arithmetic.
     */
    public int BookCount;
    public String Type;
    public String UserNickName;
    public String LastFavTime;
    public String LastReplyTime;
    public String NumUp;
}
