/*
 * Response holder for an author's wallet: income for the last day, week and month; the total split
 * into withdrawable, frozen, tax and withdrawn amounts; and the bound bank card. Every amount is
 * text.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 作者钱包：收入、可提现金额与绑定的银行卡（BankHolder 为空或 "0" 表示未绑卡）
 */
public class AuthorWalletBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String LastDay;         //昨日收入
        private String LastWeek;        //近一周收入
        private String LastMonth;       //近一月收入
        private String Cash;            //总收入
        private String CashUse;         //可提现
        private String CashLook;        //冻结
        private String CashTax;         //税费
        private String UserCashDraw;    //已提现
        /**
         * Check this before showing BankName, BankAccount or BankUrl.
         */
        private String BankHolder;      //持卡人
        private String BankName;
        private String BankAccount;
        private String BankUrl;         //银行图标

        public String getLastDay() {
            return LastDay;
        }

        public String getLastWeek() {
            return LastWeek;
        }

        public String getLastMonth() {
            return LastMonth;
        }

        public String getCash() {
            return Cash;
        }

        public String getCashUse() {
            return CashUse;
        }

        public String getCashLook() {
            return CashLook;
        }

        public String getCashTax() {
            return CashTax;
        }

        public String getUserCashDraw() {
            return UserCashDraw;
        }

        public String getBankHolder() {
            return BankHolder;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public String getBankUrl() {
            return BankUrl;
        }

        /**
         * Prints only Cash, CashUse and BankName; holder, account and the other amounts are left
         * out, e.g. Data{Cash=100.00, CashUse=80.00, BankName=X}.
         */
        @Override
        public String toString() {
            return "Data{Cash=" + Cash + ", CashUse=" + CashUse + ", BankName=" + BankName + "}";
        }
    }
}
