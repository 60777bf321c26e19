package com.soltedex.reader.common.enums;

import java.io.Serializable;

/**
 * 喜欢或讨厌操作的状态
 * 
 */
public enum LikeOrHateStatus implements Serializable {

    Nothing(0), // 什么都不操作

    Liked(1), // 喜欢

    Hated(2); // 讨厌
    /**
     * Int codes, unlike LikeOrHateAction's strings. Nothing is 0, and Liked 1 and Hated 2 equal
     * the action codes.
     */
    private final int value;

    /**
     * 构造函数
     * 
     * @param value 枚举值
     */
    LikeOrHateStatus(int value) {
	this.value = value;
    }

    /**
     * 获取值
     * 
     * @return 返回枚举值
     */
    public int getValue() {
	return value;
    }

}
