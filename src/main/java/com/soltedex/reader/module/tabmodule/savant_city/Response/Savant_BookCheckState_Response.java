/*
 * Response body whose data field carries one book's state: its id, a batch number, several
 * permission and state booleans and a recommend count, with no logic of its own.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

public class Savant_BookCheckState_Response extends BaseResponse {
	public Savant_BookCheckState_data data ;
	public class Savant_BookCheckState_data extends BaseEntity {
        public String BookId;
        public int Batch;
		public boolean IsAllowCheck;
		public boolean IsAllowRecommend;
		public boolean IsAddXianZhe;
		public int RecommendTimes;
        public boolean IsEssence;
	}
}
