/*
 * Wraps a BaseResponse payload whose nested SyllabusIdData exposes a single public SyllabusId
 * string.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;

public class EditOutlineResponse extends BaseResponse {

    private SyllabusIdData data;

    public SyllabusIdData getData() {
        return data;
    }

    public void setData(SyllabusIdData data) {
        this.data = data;
    }

    /**
     * Non-static inner class with a public field and no accessors; SyllabusId stays null until
     * assigned.
     */
    public class SyllabusIdData {
        public String SyllabusId;
    }
}
