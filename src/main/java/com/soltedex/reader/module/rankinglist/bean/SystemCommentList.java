/*
 * Wraps a system comment response whose payload is a list of Disscusion_Attribute_Entity items.
 * The list is stored and returned by reference and is null until set.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 *系统评论
 */
public class SystemCommentList extends BaseResponse {

    private List<Disscusion_Attribute_Entity> data;

    public List<Disscusion_Attribute_Entity> getData() {
        return data;
    }

    public void setData(List<Disscusion_Attribute_Entity> data) {
        this.data = data;
    }

}
