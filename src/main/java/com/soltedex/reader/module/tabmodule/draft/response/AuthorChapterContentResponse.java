/*
 * Carries a single ChapterContentEntity as the payload of a BaseResponse; the field is null until
 * setData is called.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.ChapterContentEntity;

public class AuthorChapterContentResponse extends BaseResponse {

    private ChapterContentEntity data;

    public ChapterContentEntity getData() {
        return data;
    }

    public void setData(ChapterContentEntity data) {
        this.data = data;
    }
}
