/*
 * Response model for a bill listing. On top of BaseResponse it carries one Data object, which
 * pairs a list of Info entries with a TotalCash string. Data and Info are inner (non-static)
 * classes, so each instance is tied to an enclosing BillAuthorBean and can only be created through
 * one. Every accessor just reads or writes its field: nothing is computed, checked or defaulted.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BillAuthorBean extends BaseResponse{
    /**
     * Null until set, so callers must check it before reading the list or the total.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private List<Info> list;

        /**
         * Kept as a String, so any sum or comparison needs parsing by the caller first.
         */
        private String TotalCash;

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }

        public String getTotalCash() {
            return TotalCash;
        }

        public void setTotalCash(String totalCash) {
            TotalCash = totalCash;
        }
    }

    public class Info{
        private String Coin;
        private String CreateTime;
        private String Info;

        /**
         * Primitive int, so an entry whose status was never set reads 0 rather than null.
         */
        private int Status;

        private String Cash;

        public String getCoin() {
            return Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getCash() {
            return Cash;
        }

        public void setCash(String cash) {
            Cash = cash;
        }
    }
}
