/*
 * Pairs a badge id with a worn flag that is kept as the text "0" or "1" rather than a boolean.
 * toString returns only the id, so wherever the object is turned into text, just the id appears.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/*
 * 我的勋章
 */
public class BadgeEntity extends BaseEntity {
    private String BadgeId;  //徽章id
    private String IsShow;   //是佩戴过，0表示未佩戴过，1表示已佩戴过

    public BadgeEntity(String badgeId, String isShow) {
        super();
        BadgeId = badgeId;
        IsShow = isShow;
    }

    public String getBadgeId() {
        return BadgeId;
    }

    public void setBadgeId(String badgeId) {
        BadgeId = badgeId;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    @Override
    public String toString() {
        return BadgeId;
    }
}
