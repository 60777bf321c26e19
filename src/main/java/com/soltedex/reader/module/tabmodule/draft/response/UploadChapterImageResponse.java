/*
 * Wraps a BaseResponse payload whose nested UploadChapterImageData holds one ResourceId string,
 * read through getData then getResourceId.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;

public class UploadChapterImageResponse extends BaseResponse {

    private UploadChapterImageData data;

    public UploadChapterImageData getData() {
        return data;
    }

    public void setData(UploadChapterImageData data) {
        this.data = data;
    }

    /**
     * Non-static inner class needing an enclosing response; ResourceId is null until setResourceId
     * is called.
     */
    public class UploadChapterImageData {
        private String ResourceId;

        public String getResourceId() {
            return ResourceId;
        }

        public void setResourceId(String resourceId) {
            ResourceId = resourceId;
        }
    }
}
