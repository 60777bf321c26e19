package com.soltedex.reader.common.enums;

import java.io.Serializable;

/**
 * 喜欢或讨厌点击情况的类型
 * 
 */
public enum LikeOrHateAction implements Serializable {

    Like("1"), // 喜欢

    Hate("2"); // 讨厌
    /**
     * Values are strings, not ints: Like gives "1" and Hate gives "2".
     */
    private final String value;

    /**
     * 构造函数
     * 
     * @param value 枚举值
     */
    LikeOrHateAction(String value) {
	this.value = value;
    }

    /**
     * 获取值
     * 
     * @return 返回枚举值
     */
    public String getValue() {
	return value;
    }

}
