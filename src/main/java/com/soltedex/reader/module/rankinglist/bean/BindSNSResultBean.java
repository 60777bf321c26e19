/*
 * Response holder for binding a social account, carrying the user's total recommendation tickets
 * after binding.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 绑定社交账号的结果：绑定后用户的推荐票总数
 */
public class BindSNSResultBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * An int field, so it stays 0 if never set.
         */
        private int TotalTicket;

        public int getTotalTicket() {
            return TotalTicket;
        }
    }
}
