/*
 * Response of the sign-in status request: the shared BaseResponse fields plus a nested Data object
 * that holds only the sign flag.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 签到状态：IsSign 为 0 表示今天还未签到
 */
public class SignBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private int IsSign;

        public int getIsSign() {
            return IsSign;
        }
    }
}
