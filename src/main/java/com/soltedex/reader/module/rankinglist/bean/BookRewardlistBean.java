/*
 * Response model carrying a list of reward entries, each with a nickname, an avatar, a coin count
 * and a VIP flag.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BookRewardlistBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so entries can be built without an outer instance and passed
     * through Java serialization. No serialVersionUID is declared, so the runtime derives one from
     * the class shape, and changing the fields changes it.
     */
    public static class DataBean implements Serializable{

        private String NickName;
        private String Avatar;
        private int Coin;
        private int IsVip;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public int getCoin() {
            return Coin;
        }

        public void setCoin(int Coin) {
            this.Coin = Coin;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int isVip) {
            IsVip = isVip;
        }
    }
}
