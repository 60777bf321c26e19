/*
 * Wraps a BaseResponse payload whose nested BreakInfoData holds a list of BreakInfoEntity items in
 * its public days field.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BreakInfoEntity;

import java.util.List;

public class AuthorBookBreakInfoResponse extends BaseResponse {

    private BreakInfoData data;

    public BreakInfoData getData() {
        return data;
    }

    public void setData(BreakInfoData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing response object; days stays null
     * until assigned.
     */
    public class BreakInfoData {
        public List<BreakInfoEntity> days;

    }
}
