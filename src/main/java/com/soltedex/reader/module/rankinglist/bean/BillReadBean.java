/*
 * Response model whose payload is a plain list of Data entries. Each entry has the same five
 * fields as the Info entries in BillAuthorBean, but there is no wrapping object and no total. Data
 * is an inner class, so an entry exists only with an enclosing BillReadBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BillReadBean extends BaseResponse {
    /**
     * A null list and an empty list are distinct states here, and nothing in this class turns one
     * into the other.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data{
        private String Coin;
        private String CreateTime;
        private String Info;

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
