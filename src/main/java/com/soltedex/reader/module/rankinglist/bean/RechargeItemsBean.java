/*
 * Response holder for VIP top-up options: a flag for whether the user has bought before, and the
 * list of items, each with a first-time price and a renewal price.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * VIP 充值项目：HasBuy 为 0 时按首次价格，否则按续费价格
 */
public class RechargeItemsBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Picks the price: 0 uses first_price and any other value uses next_price, e.g. HasBuy 1
         * with "12.00" and "15.00" gives 15.00.
         */
        private int HasBuy;
        private List<RechargeItems> RechargeItems;

        public int getHasBuy() {
            return HasBuy;
        }

        public List<RechargeItems> getRechargeItems() {
            return RechargeItems;
        }
    }

    /**
     * Prices are decimal text in yuan, e.g. "12.00".
     */
    public class RechargeItems {
        /**
         * The only numeric field in an item; the prices stay text.
         */
        private int id;
        private String title;
        private String desc;
        private String tag;
        private String first_price;
        private String next_price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTag() {
            return tag;
        }

        public String getFirst_price() {
            return first_price;
        }

        public String getNext_price() {
            return next_price;
        }
    }
}
