/*
 * Carries one BookTagEntity as the payload of a BaseResponse; getData returns null until setData
 * has stored one.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;

public class AddBookTagResponse extends BaseResponse {


    private BookTagEntity data;

    public BookTagEntity getData() {
        return data;
    }

    public void setData(BookTagEntity data) {
        this.data = data;
    }
}
