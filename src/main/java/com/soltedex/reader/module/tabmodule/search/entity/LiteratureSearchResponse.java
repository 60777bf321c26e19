/*
 * Response body for a literature search: whatever BaseResponse carries, plus a list of
 * Literature_Search_Entity items.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Literature_Search_Entity;

import java.util.List;

public class LiteratureSearchResponse extends BaseResponse {
    //搜索数据list
    private List<Literature_Search_Entity> data;


    /**
     * Returns null if no list was ever set.
     */
    public List<Literature_Search_Entity> getData() {
        return data;
    }

    public void setData(List<Literature_Search_Entity> data) {
        this.data = data;
    }

}
