/*
 * Wraps a wallet response whose Data holds coin and recommendation counts as strings, bank payout
 * details, a monthly activation flag with its end timestamp, and the user's virtual coin balance.
 * Data is a non-static inner class tied to an enclosing UserWalletBean. All accessors pass
 * references straight through, with no checks or copies.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 获取用户提现信息
 */
public class UserWalletBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public class Data {

        /**
         * Coin, CoinGot and UserCoin are separate string fields, and none is derived from another
         * in this class, so each is filled on its own.
         */
        private String Coin;
        private String CoinGot;
        private String RecommendNum;
        private String MonthNum;
        private String BankHolder;
        private String BankName;
        private String BankAccount;
        private String BankUrl;

        //是否单月激活活动中 0 – 不是所在月，1– 是所在月
        private int IsVip;
        //激活日 截止时间戳
        private long VipExpired;
        //用户的虚拟币
        private String UserCoin;


        public String getCoin() {
            return Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }

        public String getCoinGot() {
            return CoinGot;
        }

        public void setCoinGot(String coinGot) {
            CoinGot = coinGot;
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

        public String getBankHolder() {
            return BankHolder;
        }

        public void setBankHolder(String bankHolder) {
            BankHolder = bankHolder;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankAccount(String bankAccount) {
            BankAccount = bankAccount;
        }

        public String getBankUrl() {
            return BankUrl;
        }

        public void setBankUrl(String bankUrl) {
            BankUrl = bankUrl;
        }

        /**
         * 0 or 1 according to the field comment, but it is a plain int, so nothing here rejects
         * other values.
         */
        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int isVip) {
            IsVip = isVip;
        }

        /**
         * A long that defaults to 0 when absent. This class does not set the timestamp's unit, so
         * confirm it before comparing with System.currentTimeMillis().
         */
        public long getVipExpired() {
            return VipExpired;
        }

        public void setVipExpired(long vipExpired) {
            VipExpired = vipExpired;
        }

        public String getUserCoin() {
            return UserCoin;
        }

        public void setUserCoin(String userCoin) {
            UserCoin = userCoin;
        }

        /**
         * Prints only Coin through BankAccount, under the label UserWalletBean even though the
         * object is the inner Data. BankUrl, IsVip, VipExpired and UserCoin do not appear.
         */
        @Override
        public String toString() {
            return "UserWalletBean{" +
                    "Coin='" + Coin + '\'' +
                    ", CoinGot='" + CoinGot + '\'' +
                    ", RecommendNum='" + RecommendNum + '\'' +
                    ", MonthNum='" + MonthNum + '\'' +
                    ", BankHolder='" + BankHolder + '\'' +
                    ", BankName='" + BankName + '\'' +
                    ", BankAccount='" + BankAccount + '\'' +
                    '}';
        }
    }
}
