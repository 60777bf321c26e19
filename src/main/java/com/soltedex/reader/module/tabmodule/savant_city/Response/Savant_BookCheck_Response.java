/*
 * Response body shaped like the book review one, but its list holds Savant_NewBook_Entity items;
 * data wraps the BookCheckNum count and the Comments list in a BaseEntity subtype.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;

import java.util.ArrayList;

public class Savant_BookCheck_Response extends BaseResponse {
	public Savant_BookCheck_data data;

	public class Savant_BookCheck_data extends BaseEntity {
		public int BookCheckNum;
		public ArrayList<Savant_NewBook_Entity> Comments;
	}
}
