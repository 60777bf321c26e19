/*
 * Carries a chapter's purchase and pricing state: whether it is bought, current and original
 * single-chapter and whole-book prices, the remaining whole-book amount, the user's balance, an
 * event-free flag and the auto-subscribe setting. Prices and balance are kept as strings, so
 * callers parse them; only buyFlag and TimeFree are ints.
 */
package com.soltedex.reader.module.reader.bean.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ChapterDownloadStateEntity extends BaseEntity {

    /**
     * TimeFree:活动期间免费章节(0：不免费/1：免费)
     * OriginalUnitPrice:原始单章价格
     * OriginaTotalFee:原始包本价格
     * OriginalRemainTotalPrice:原始包本剩余
     * RemainTotalPrice:实际剩余
     * AutoSubscribe:是否智能订阅
     */
    public String chapterId;
    public int buyFlag;
    public String unitPrice;//实际单章价格
    public String leftPrice;//包本剩余
    public String userCoin;//用户余额
    public int TimeFree;
    public String OriginalUnitPrice;
    public String OriginaTotalFee;
    public String OriginalRemainTotalPrice;
    public String RemainTotalPrice;
    public String autoSubscribe;

    /**
     * Eleven positional arguments, many of them strings of the same kind, so their order must
     * match exactly; the last parameter, AutoSubscribe, is stored in the field autoSubscribe.
     */
    public ChapterDownloadStateEntity(String chapterId, int buyFlag, String unitPrice, String leftPrice, String userCoin, int TimeFree, String OriginalUnitPrice, String OriginaTotalFee, String OriginalRemainTotalPrice, String RemainTotalPrice, String AutoSubscribe) {
        this.chapterId = chapterId;
        this.buyFlag = buyFlag;
        this.unitPrice = unitPrice;
        this.leftPrice = leftPrice;
        this.userCoin = userCoin;
        this.TimeFree = TimeFree;
        this.OriginalUnitPrice = OriginalUnitPrice;
        this.OriginaTotalFee = OriginaTotalFee;
        this.OriginalRemainTotalPrice = OriginalRemainTotalPrice;
        this.RemainTotalPrice = RemainTotalPrice;
        this.autoSubscribe = AutoSubscribe;
    }

    /**
     * Prints only the first five fields; original prices, TimeFree, RemainTotalPrice and
     * autoSubscribe are left out of log output.
     */
    @Override
    public String toString() {
        return "ChapterDownloadStateEntity{" +
                "chapterId='" + chapterId + '\'' +
                ", buyFlag=" + buyFlag +
                ", unitPrice='" + unitPrice + '\'' +
                ", leftPrice='" + leftPrice + '\'' +
                ", userCoin='" + userCoin + '\'' +
                '}';
    }
}
