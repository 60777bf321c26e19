/*
 * Models a response whose data is a single WriteTicketnumDetailBean holding two int counts,
 * ETicketsNum and MTicketsNum, read through getData(). Both counts read 0 when never set, while
 * data itself stays null until setData runs.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

public class WriteTicketnumBean extends BaseResponse {
    private WriteTicketnumDetailBean data;

    public WriteTicketnumDetailBean getData() {
        return data;
    }

    public void setData(WriteTicketnumDetailBean data) {
        this.data = data;
    }

    public class WriteTicketnumDetailBean {
        private int ETicketsNum;
        private int MTicketsNum;

        public int getETicketsNum() {
            return ETicketsNum;
        }

        public void setETicketsNum(int ETicketsNum) {
            this.ETicketsNum = ETicketsNum;
        }

        public int getMTicketsNum() {
            return MTicketsNum;
        }

        public void setMTicketsNum(int MTicketsNum) {
            this.MTicketsNum = MTicketsNum;
        }
    }
}
