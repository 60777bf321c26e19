/*
 * Community home-page summary: several per-section counts as ints plus the hot-circle book list,
 * filled from the main-page response's data.
 */
package com.soltedex.reader.module.tabmodule.community.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class Society_MainPage_Entity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    public int ZongHeNums;
    public int YiShuNums;
    public int XianZheNums;
    public int XianZheTaolunNums;
    public int ShuYouNums;
    public int FeedBackNums;
    public List<Society_HotCircle_Entity> BookList;
}
