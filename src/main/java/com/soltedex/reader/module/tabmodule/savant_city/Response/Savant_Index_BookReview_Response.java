/*
 * Response body whose data wraps one list of book review entities, BookReviewList, inside a nested
 * BaseEntity type; unlike SavantInfo_BookReview_Response it carries no count.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;

import java.util.ArrayList;

public class Savant_Index_BookReview_Response extends BaseResponse {
	public Savant_Index_BookReview_data data;

	public class Savant_Index_BookReview_data extends BaseEntity {
		public ArrayList<Savant_BookReview_Entity> BookReviewList;
	}
}
