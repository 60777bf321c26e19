/*
 * Gson response carrying one string of sensitive words inside a nested data object; the field name
 * Words must match the JSON key's exact case.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 敏感词：Words 为逗号分隔的敏感词列表
 */
public class SensWordResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String Words;

        public String getWords() {
            return Words;
        }
    }
}
