/*
 * Response wrapper whose data field nests the reward list one level down, inside Data.RewardList.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.RewardEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @ClassName: RewardListResponse
 * @Description: 我的打赏列表数据
 * 
 */
public class RewardListResponse extends BaseResponse {
	public Data data;

	/**
	 * A non-static inner class, so each Data instance belongs to an enclosing RewardListResponse.
	 */
	public class Data implements Serializable {
		public ArrayList<RewardEntity> RewardList;
	}
}
