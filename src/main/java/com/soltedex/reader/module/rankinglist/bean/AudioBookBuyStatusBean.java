/*
 * Response holder for an audio chapter's buy status, giving this chapter's price, the price of all
 * chapters and the user's coin balance.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 有声书章节购买状态：Coin 为本章价格（0 表示无需购买）
 */
public class AudioBookBuyStatusBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private int Coin;           //本章价格
        private int TotalCoin;      //全部章节价格
        /**
         * Balance is text while both prices are int, so it must be parsed before any comparison
         * with Coin or TotalCoin.
         */
        private String UserCoin;    //用户世界币

        public int getCoin() {
            return Coin;
        }

        public int getTotalCoin() {
            return TotalCoin;
        }

        public String getUserCoin() {
            return UserCoin;
        }
    }
}
