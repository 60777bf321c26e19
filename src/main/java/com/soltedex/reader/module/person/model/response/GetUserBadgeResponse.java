package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.BadgeEntity;

import java.util.List;

/**
 * 我的全部勋章
 */
public class GetUserBadgeResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		/**
		 * Every badge the user owns; IsShow "1" marks the ones worn.
		 */
		private List<BadgeEntity> Badges;

		public List<BadgeEntity> getBadges() {
			return Badges;
		}
	}
}
