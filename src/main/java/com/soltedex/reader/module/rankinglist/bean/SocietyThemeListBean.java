/*
 * Wraps a post-list response whose payload is a list of Society_JG_TieZi_Entity objects. The list
 * is null until setData runs and is returned without copying.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

import java.util.List;

/**
 * 书友圈-帖子列表
 */
public class SocietyThemeListBean extends BaseResponse {

    private List<Society_JG_TieZi_Entity> data;

    public List<Society_JG_TieZi_Entity> getData() {
        return data;
    }

    public void setData(List<Society_JG_TieZi_Entity> data) {
        this.data = data;
    }

}
