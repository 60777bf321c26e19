/*
 * Models one second-level reply under a left message: its author's id, avatar, nickname, sex and
 * level, its floor number, text, time and pictures, plus a quoted earlier reply in TrQuote. Every
 * scalar value is a String with its own getter and setter, so callers must parse numeric-looking
 * ones such as FloorNo and the author flag. The quoted reply is a non-static inner class, so each
 * instance of it is tied to an enclosing LeaveMessageReplyEntity.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 
 * 留言 二级回复
 * 
 * @ClassName: LeaveMessageReplyEntity
 * 
 */
public class LeaveMessageReplyEntity extends BaseEntity {

    private String TrReplyId; // 回复的ID编号
    /**
     * Stored as text, so parse it before ordering replies by floor: compared as text, "10" sorts
     * before "9".
     */
    private String FloorNo; // 回复位于整个贴子的楼层
    private String TrUserId; // 回复者ID
    private String TrIsAuthor; // 是否作者，0为否，1为是
    private String TrUserAvatar; // 回复者头像
    private String TrUserNickName; // 回复者昵称
    private String TrSex; // 性别
    private String TrUserLevel; // 等级
    /**
     * Several pictures share this single String; split it on ';' to get each one.
     */
    private String TrPictures; // 图片，多以分号分隔
    private String TrContent; // 内容
    private String TrCreateTime; // 发布时间
    /**
     * Stays null until setTrQuote is called, so check it before reading its fields.
     */
    private Level2ReplayEntity TrQuote; // 二级回复

    public String getTrReplyId() {
        return TrReplyId;
    }

    public void setTrReplyId(String trReplyId) {
        TrReplyId = trReplyId;
    }

    public String getFloorNo() {
        return FloorNo;
    }

    public void setFloorNo(String floorNo) {
        FloorNo = floorNo;
    }

    public String getTrUserId() {
        return TrUserId;
    }

    public void setTrUserId(String trUserId) {
        TrUserId = trUserId;
    }

    public String getTrIsAuthor() {
        return TrIsAuthor;
    }

    public void setTrIsAuthor(String trIsAuthor) {
        TrIsAuthor = trIsAuthor;
    }

    public String getTrUserAvatar() {
        return TrUserAvatar;
    }

    public void setTrUserAvatar(String trUserAvatar) {
        TrUserAvatar = trUserAvatar;
    }

    public String getTrUserNickName() {
        return TrUserNickName;
    }

    public void setTrUserNickName(String trUserNickName) {
        TrUserNickName = trUserNickName;
    }

    public String getTrSex() {
        return TrSex;
    }

    public void setTrSex(String trSex) {
        TrSex = trSex;
    }

    public String getTrUserLevel() {
        return TrUserLevel;
    }

    public void setTrUserLevel(String trUserLevel) {
        TrUserLevel = trUserLevel;
    }

    public String getTrPictures() {
        return TrPictures;
    }

    public void setTrPictures(String trPictures) {
        TrPictures = trPictures;
    }

    public String getTrContent() {
        return TrContent;
    }

    public void setTrContent(String trContent) {
        TrContent = trContent;
    }

    public String getTrCreateTime() {
        return TrCreateTime;
    }

    public void setTrCreateTime(String trCreateTime) {
        TrCreateTime = trCreateTime;
    }

    public Level2ReplayEntity getTrQuote() {
        return TrQuote;
    }

    public void setTrQuote(Level2ReplayEntity trQuote) {
        TrQuote = trQuote;
    }

    /*
     * 留言二级回复的平顶内容
     */
    public class Level2ReplayEntity extends BaseEntity {
        public String TrQuoteId;  // 平顶的ID编号
        public String TrUserId; //平顶原回复者的ID
        public String TrUserNickName;  //原回复者昵称
        public String TrSex;//性别
        public String TrContent; //内容
    }

}
