package com.soltedex.reader.common.enums;

import java.io.Serializable;

/**
 * 喜欢或讨厌点击情况的类型
 * 
 */
public enum LikeOrHateType implements Serializable {

    BBS("1"), // 用户在BR的话

    BookReview("2"), // 用户的在BS的书评

    TR("3"), // 在图书详情里的同人节点下的讨论贴
    
    COMMUNITY_BOOK("4"), // 社区首页里的话题贴，图书

    COMMUNITY_BBS("5"), // 社区首页里的话题贴，讨论贴
    
    COMMUNITY_TR("6"), // 社区首页里的话题贴，同人贴
    
    COMMUNITY_BookReview("7"); // 社区首页里的话题贴，书评贴

    /**
     * Codes run "1" to "7" as strings. The COMMUNITY_ entries are distinct codes from BBS,
     * BookReview and TR.
     */
    private final String value;

    /**
     * 构造函数
     * 
     * @param value 枚举值
     */
    LikeOrHateType(String value) {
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
