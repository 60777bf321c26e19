/*
 * Response wrapper holding one Personal_Info_Entity in a private data field, reached through
 * getData and setData.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

public class Personal_Info_Response extends BaseResponse {

	private Personal_Info_Entity data;

	public Personal_Info_Entity getData() {
		return data;
	}

	public void setData(Personal_Info_Entity data) {
		this.data = data;
	}

	
}
