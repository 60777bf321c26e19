/*
 * Response model whose nested data object carries one Coin value, held as a String and read
 * through getData().getCoin().
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 包月票折换世界币：Coin 为可得到的世界币数
 */
public class PayMoneyMonthTicketResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private String Coin;

		public String getCoin() {
			return Coin;
		}
	}
}
