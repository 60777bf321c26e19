/*
 * Represents the wallet detail response: the coin balance as an int, plus the ledger rows, each of
 * which picks its own icon by MoneyType.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * @ClassName: Personal_Wallet_Res_Entity 钱包明细列表
 * 
 */
public class Personal_Wallet_Res_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public int MoneySum; // 金币余额
	
	public List<Personal_Wallet_Entity> Items;
}
