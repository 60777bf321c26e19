package com.soltedex.reader.common.enums;

import java.io.Serializable;

public enum LoginType implements Serializable{
	SinaWeibo("weibo"),//新浪微博
	QQ("qq"),//QQ
	WeChat("wechat");//微信

	/**
	 * The lowercase suffix of the resource names bingding_<value> and personal_bingding_<value>.
	 */
	private final String value;
	LoginType(String type) {
		this.value = type;
	}

	public String getValue() {
		return value;
	}
}
