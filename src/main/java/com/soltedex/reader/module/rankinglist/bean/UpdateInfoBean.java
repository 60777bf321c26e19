/*
 * Wraps the reply to a user info change as a Data object holding a UserToken string and two float
 * coin amounts.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 修改发帖用户信息
 */
public class UpdateInfoBean extends BaseResponse {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Coin and ChangeNickCoin are floats, so they default to 0 when absent. Because they are
         * binary fractions, a value such as 0.1 is not held exactly, so compare them with a
         * tolerance.
         */
        private float Coin;
        private String UserToken;
        private float ChangeNickCoin;

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public float getChangeNickCoin() {
            return ChangeNickCoin;
        }

        public void setChangeNickCoin(float changeNickCoin) {
            ChangeNickCoin = changeNickCoin;
        }

        public float getCoin() {
            return Coin;
        }

        public void setCoin(float coin) {
            Coin = coin;
        }
    }
}
