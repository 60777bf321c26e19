/*
 * Response holder for two user switches, automatic VIP renewal and automatic subscription.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 用户设置：自动续费 VIP、自动订阅（1 开，0 关）
 */
public class SettingInfoBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Both switches are ints, so an unset value stays 0, which means off.
         */
        private int AutoVipRenew;
        private int AutoSubscribe;

        public int getAutoVipRenew() {
            return AutoVipRenew;
        }

        public int getAutoSubscribe() {
            return AutoSubscribe;
        }
    }
}
