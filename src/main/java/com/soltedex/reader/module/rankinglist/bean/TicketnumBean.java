/*
 * Wraps a count response whose TicketnumDetailBean payload holds coin, recommend, month and month
 * ticket values as strings.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 获取数量
 */
public class TicketnumBean extends BaseResponse {


    /**
     * Null until setData runs. getData() returns that same object, so edits made through it change
     * this bean.
     */
    private TicketnumDetailBean data;

    public TicketnumDetailBean getData() {
        return data;
    }

    public void setData(TicketnumDetailBean data) {
        this.data = data;
    }

    public class TicketnumDetailBean {
        /**
         * All four values are strings, so parse them before comparing: in string order "12" sorts
         * before "3". A missing value stays null rather than 0.
         */
        private String Coin;
        private String RecommendNum;
        private String MonthNum;
        private String MonthTicket;

        public String getCoin() {
            return Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }

        public String getRecommendNum() {
            return RecommendNum;
        }

        public void setRecommendNum(String recommendNum) {
            RecommendNum = recommendNum;
        }

        public String getMonthNum() {
            return MonthNum;
        }

        public void setMonthNum(String monthNum) {
            MonthNum = monthNum;
        }

        public String getMonthTicket() {
            return MonthTicket;
        }

        public void setMonthTicket(String monthTicket) {
            MonthTicket = monthTicket;
        }
    }

}
