/*
 * Carries a user's following and follower counts as public ints, which start at 0 until set;
 * toString prints both counts.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 关注数与粉丝数
 *
 */
public class FollowNumEntity extends BaseEntity {

    /**
     * 关注数
     */
    public int AttentionNum;
    /**
     * 粉丝数
     */
    public int FansNum;

    @Override
    public String toString() {
        return "FollowNumEntity{" +
                "AttentionNum=" + AttentionNum +
                ", FansNum=" + FansNum +
                '}';
    }
}
