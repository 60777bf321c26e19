/*
 * Carries a list of AuthorBookEntity items as a BaseResponse payload, stored by reference through
 * setData and returned unchanged by getData.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;

import java.util.List;

public class AuthorBookListResponse extends BaseResponse {


    private List<AuthorBookEntity> data;

    public List<AuthorBookEntity> getData() {
        return data;
    }

    public void setData(List<AuthorBookEntity> data) {
        this.data = data;
    }
}
