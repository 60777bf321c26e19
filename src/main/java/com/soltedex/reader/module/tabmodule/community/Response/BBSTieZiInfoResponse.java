/*
 * Response envelope for a single post: the base response fields plus one Society_JG_TieZi_Entity
 * kept in a private data field with accessors.
 */
package com.soltedex.reader.module.tabmodule.community.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

public class BBSTieZiInfoResponse extends BaseResponse {

	private Society_JG_TieZi_Entity data;

	public Society_JG_TieZi_Entity getData() {
		return data;
	}

	public void setData(Society_JG_TieZi_Entity data) {
		this.data = data;
	}

}
