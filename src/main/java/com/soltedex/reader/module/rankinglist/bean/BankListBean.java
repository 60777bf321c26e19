/*
 * Response holder whose data carries the bank names as plain strings.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 可绑定的银行名称列表
 */
public class BankListBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Returned as stored, so a caller's changes to the list change this object.
         */
        private List<String> BankList;

        public List<String> getBankList() {
            return BankList;
        }
    }
}
