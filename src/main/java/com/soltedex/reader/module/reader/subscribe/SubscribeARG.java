/*
 * Bundles the pricing data needed to subscribe to a book, either a whole short book or a long-book
 * chapter, with isShort telling which nested entity applies. The nested constructors take numeric
 * values as strings and parse them into floats.
 */
package com.soltedex.reader.module.reader.subscribe;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class SubscribeARG extends BaseEntity {

    public boolean isShort;
    public ShortEntity shortEntity;
    public LongEntity longEntity;

    /**
     * Stores both entities as given, without checking either one against isShort.
     */
    public SubscribeARG(boolean isShort, LongEntity longEntity, ShortEntity shortEntity) {
        this.isShort = isShort;
        this.longEntity = longEntity;
        this.shortEntity = shortEntity;
    }

    public static class ShortEntity extends BaseEntity {

        public String bookId;
        public float price;             //金币价格
        public float userCoin;          //用户剩余金币
        public float OriginalUnitPrice; //金币价格
        public float OriginaTotalFee;   //总金额(包含原价与挂价)

        /**
         * Each numeric string goes through Float.valueOf, so "12.5" becomes 12.5f. A non-numeric
         * string throws NumberFormatException and null throws NullPointerException, and either one
         * fails the whole construction.
         */
        public ShortEntity(String bookId,String price,String userCoin,String originalUnitPrice,String originaTotalFee){
            this.bookId = bookId;
            this.price = Float.valueOf(price);
            this.userCoin = Float.valueOf(userCoin);
            this.OriginalUnitPrice = Float.valueOf(originalUnitPrice);
            this.OriginaTotalFee = Float.valueOf(originaTotalFee);
        }

    }

    public static class LongEntity extends BaseEntity {

        public String bookId;
        public String chapterId;
        public float curPrice;      //单章的价格
        public float leftPrice;     //单章支付方式太,推荐价格(43)
        public float userCoin;
        public int chapterNo;    //章节号
        public float OriginalUnitPrice;     //原始单价
        public float OriginaTotalFee;       //原始总价（若无挂价则是真实总价，若有挂价则是假总价）
        public float OriginalRemainTotalPrice;      //原始未订阅总价，（未订阅部分内容真实总价）
        public float RemainTotalPrice;      //未订阅总价，（未订阅部分内容挂价总价）
        public String autoSubscribe;    //自动订阅

        /**
         * Parses prices the same way as ShortEntity. chapterNo arrives already as an int, and
         * autoSubscribe is kept as unparsed text.
         */
        public LongEntity(String bookId,String chapterId,String curPrice,String leftPrice,String userCoin,int chapterNo,
                            String originalUnitPrice,String originaTotalFee,String originalRemainTotalPrice,
                            String remainTotalPrice,String autoSubscribe){
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.curPrice = Float.valueOf(curPrice);
            this.leftPrice = Float.valueOf(leftPrice);
            this.userCoin = Float.valueOf(userCoin);
            this.chapterNo = chapterNo;
            this.OriginalUnitPrice = Float.valueOf(originalUnitPrice);
            this.OriginaTotalFee = Float.valueOf(originaTotalFee);
            this.OriginalRemainTotalPrice = Float.valueOf(originalRemainTotalPrice);
            this.RemainTotalPrice = Float.valueOf(remainTotalPrice);
            this.autoSubscribe = autoSubscribe;
        }
    }
}
