/*
 * Response model whose only addition to BaseResponse is a single EditorChatRecordDataBean payload,
 * which is null until set.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

public class EditorChatRecordBean extends BaseResponse {

    private EditorChatRecordDataBean data;

    public EditorChatRecordDataBean getData() {
        return data;
    }

    public void setData(EditorChatRecordDataBean data) {
        this.data = data;
    }
}
