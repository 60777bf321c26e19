/*
 * Keeps the payment info String for a recharge together with its serial id.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 充值 Apay实体类
 * 
 */
public class Personal_Recharge_Apay_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String APayInfo;
	public String Id;      // 充值流水号
}
