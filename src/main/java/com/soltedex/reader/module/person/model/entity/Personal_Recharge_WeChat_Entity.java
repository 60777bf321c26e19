/*
 * Carries the payment parameters for a recharge: app and partner ids, prepay id, nonce, timestamp,
 * sign and serial id. Package starts at a fixed value on every new instance.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 充值 微信实体类
 * 
 */
public class Personal_Recharge_WeChat_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String appid;
	public String partnerid;
	public String prepayid;          // 预支付交易会话标识
	public String Package = "Sign=WXPay"; // 固定 "Sign=WXPay"
	public String noncestr;          // 随机字符串
	public int timestamp;            // 时间戳
	public String sign;              //签名
	public String id;                //流水号
}
