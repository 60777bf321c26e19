/*
 * Carries a list of AuthorBookDetailEntity items as the payload of a BaseResponse; getData returns
 * null until setData has stored a list.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookDetailEntity;

import java.util.List;

public class AuthorBookDetailResponse extends BaseResponse {

    private List<AuthorBookDetailEntity> data;

    public List<AuthorBookDetailEntity> getData() {
        return data;
    }

    public void setData(List<AuthorBookDetailEntity> data) {
        this.data = data;
    }
}
