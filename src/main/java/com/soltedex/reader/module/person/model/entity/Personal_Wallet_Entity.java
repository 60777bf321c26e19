/*
 * Models one wallet ledger row and chooses its icon from MoneyType.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * @ClassName: Personal_Wallet_Entity 钱包
 * 
 */
public class Personal_Wallet_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String MoneyDesc; // 描述
	public String MoneyId; // 记录id
	public int MoneyAmount; // 数额
	public String MoneyTime;// 出账、入账时间
	public String MoneyType;// 类型:0默认,1金币兑换,2打赏打走,3稿费结算,4活动赠送,5打赏收入,6金币购买,7点赠,8游戏充值,9稿费商城消费,-1分享下载,-3分享普通书返金币,-5分享精品书返金币,-4提现,-2礼貌退订VIP返金币,-6充值退款
	
	/**
	 * Maps type codes to icons: "6" and "8" give wallet_type_chong, "-5" gives wallet_type_fa,
	 * "-6" gives wallet_type_kou, and any other code, such as "1" or "-4", falls back to
	 * wallet_type_sang. MoneyType must be set, because equals is called on it and a null value
	 * throws.
	 */
	public int GetMoneyTypeImage(){
		if (MoneyType.equals("6") || MoneyType.equals("8")) {
			return R.drawable.wallet_type_chong; //充
		}else if(MoneyType.equals("-5")){
			return R.drawable.wallet_type_fa; //返
		}else if(MoneyType.equals("-6")){
			return R.drawable.wallet_type_kou; //扣
		}
		return R.drawable.wallet_type_sang;
	}
}
